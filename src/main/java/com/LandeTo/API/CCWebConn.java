package com.LandeTo.API;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Statistics: one GET to the ad server, in the background; the answer is not read.
 */
public class CCWebConn {
	public static void connectServer(Activity activity, final String url) {
		Thread pthread = new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Both timeouts use CCHomeAds.ConnectTime, in milliseconds.
					conn.setConnectTimeout((int) CCHomeAds.ConnectTime);
					conn.setReadTimeout((int) CCHomeAds.ConnectTime);
					// Reading the status sends the request and waits for the answer; the body is
					// never read.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pthread.setName("webconn");
		pthread.start();
	}
}
