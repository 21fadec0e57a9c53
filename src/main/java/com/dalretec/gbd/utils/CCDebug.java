/*
 * Writes debug messages to the Android log under the tag "Gbd" while a process-wide flag, on by
 * default, allows it.
 */
package com.dalretec.gbd.utils;

import android.util.Log;

/**
 * 引擎的调试输出开关
 */
public class CCDebug {
	private static final String cTag = "Gbd";

	private static boolean mIsDebugEn = true;

	public static void SetDebugEn(boolean enable) {
		mIsDebugEn = enable;
	}

	/**
	 * 打开调试时输出一条信息
	 */
	public static void Log(String msg) {
		if (mIsDebugEn) {
			Log.d(cTag, msg);
		}
	}
}
