package com.LandeTo.API;

// SKELETON: the ads helper fills this in
public class HttpClient {
	public static Object doRequest2Object(String url) {
		return null;
	}
}
