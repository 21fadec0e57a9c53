package com.dalretec.gbd.utils;

// SKELETON: the engine helper fills this in
public class CCTimer {
	public static float getDeltaTime() {
		return 0;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
