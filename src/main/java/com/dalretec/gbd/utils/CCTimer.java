package com.dalretec.gbd.utils;

import android.os.SystemClock;

/**
 * 帧计时器, 由 CCAndroidApplication 每帧调用 tick() 一次
 */
public class CCTimer {
	/**
	 * 上一帧的时刻 (毫秒), 0 表示还没有开始
	 */
	private static long mLastTime = 0;
	/**
	 * 本帧的实际间隔 (秒)
	 */
	private static float mFrameTime = 0;
	/**
	 * 本帧给游戏的间隔 (秒), 暂停时为 0
	 */
	private static float mDeltaTime = 0;

	private static boolean mIsPause = false;

	/**
	 * 重新开始计时
	 */
	public static void init() {
		mLastTime = 0;
		mFrameTime = 0;
		mDeltaTime = 0;
		mIsPause = false;
	}

	/**
	 * 每帧开始时调用
	 */
	public static void tick() {
		// uptimeMillis does not advance during deep sleep, so a sleep does not produce one huge
		// frame.
		long now = SystemClock.uptimeMillis();

		// The first tick after init yields 0 instead of the whole uptime. For example, 16 ms gives
		// 0.016.
		mFrameTime = (mLastTime == 0) ? 0 : (now - mLastTime) / 1000.0f;
		mLastTime = now;
		// Pause zeroes only the game delta. mFrameTime keeps running.
		mDeltaTime = mIsPause ? 0 : mFrameTime;
	}

	/**
	 * 本帧的时间值, 暂停时为 0
	 */
	public static float getDeltaTime() {
		return mDeltaTime;
	}

	/**
	 * 本帧的实际时间值, 不受暂停影响 (渐变动作用它)
	 */
	public static float getFrameTime() {
		return mFrameTime;
	}

	public static void onPause() {
		mIsPause = true;
		// Zeroed at once so the rest of the current frame already sees the pause.
		mDeltaTime = 0;
	}

	public static void onResume() {
		mIsPause = false;
	}
}
