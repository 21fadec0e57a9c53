/*
 * Keeps the fixed app size and the current GL surface size, which equals the app size until
 * setScreenSize is called, and scales surface coordinates into app coordinates.
 */
package com.dalretec.gbd.graphics;

/**
 * 逻辑尺寸 (游戏坐标) 和物理尺寸 (GL 表面) 的换算
 */
public class CCGraphics {
	private int mAppWidth;
	private int mAppHeight;

	private int mScreenWidth;
	private int mScreenHeight;

	public CCGraphics(int appWidth, int appHeight) {
		mAppWidth = appWidth;
		mAppHeight = appHeight;
		mScreenWidth = appWidth;
		mScreenHeight = appHeight;
	}

	/**
	 * GL 表面大小改变时设置
	 */
	public void setScreenSize(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;
	}

	/**
	 * 物理坐标 X 转为逻辑坐标
	 */
	public int convertToScreenX(float x) {
		// Example: app width 480 on a 1080-wide surface turns x=540 into 540*480/1080 = 240; the
		// cast truncates toward zero.
		return (int) (x * mAppWidth / mScreenWidth);
	}

	/**
	 * 物理坐标 Y 转为逻辑坐标
	 */
	public int convertToScreenY(float y) {
		return (int) (y * mAppHeight / mScreenHeight);
	}

	public int getAppWidth() {
		return mAppWidth;
	}

	public int getAppHeight() {
		return mAppHeight;
	}
}
