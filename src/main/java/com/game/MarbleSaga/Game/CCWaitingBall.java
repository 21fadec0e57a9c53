/*
 * Holds the ball about to be shot and the next one, picks their colours from those still marked in
 * CCStaticVar.gBallColorPool, and animates loading and swapping. The caller sets the aim through
 * setBallCoord and setBallAngle, then calls setBallStatus(1) after a shot or setBallStatus(2) for
 * a swap. run counts down cMoveTime, and shooting stays disabled until it reaches zero.
 * drawAnimation tweens both balls between the front position and a spot behind the shot point.
 */
package com.game.MarbleSaga.Game;

import java.util.Random;

import com.dalretec.gbd.Gbd;
import com.game.MarbleSaga.Data.CCLevelData;

/**
 * 等待发射的小球类: 发射器前端的小球和背上的下一个小球
 */
public class CCWaitingBall {
	// 特殊球(6..8)出现的机会: 1/cSpecialRate
	private static final int cSpecialRate = 25;
	// 装填或交换的移动时间
	private static final float cMoveTime = 0.15f;
	// 小球到发射点的距离
	private static final float cBallDist = 50;
	// 下一个小球在发射点后方的距离
	private static final float cNextDist = 16;
	// 下一个小球的缩放
	private static final float cNextScale = 0.7f;

	private Random mRandom = new Random();
	// 发射点
	private float mShotX;
	private float mShotY;
	// 当前小球和下一个小球的颜色
	int mBallColor;
	int mBallNextColor;
	// 当前小球坐标
	private float mBallX;
	private float mBallY;
	private float mBallAngle;
	// 状态: 0 等待, 1 装填, 2 交换
	private int mStatus;
	private float mTime;

	/**
	 * 初始化, 颜色从 CCStaticVar.gBallColorPool 中取
	 */
	public void init(int level) {
		mShotX = CCLevelData.cShotPoint[level][0];
		mShotY = CCLevelData.cShotPoint[level][1];
		mBallX = mShotX;
		mBallY = mShotY - cBallDist;
		mBallAngle = 0;
		mStatus = 0;
		mTime = 0;
		mBallColor = getNewColor();
		mBallNextColor = getNewColor();
	}

	/**
	 * 取一个新颜色: 特殊球很少出现, 其余从场上还有的颜色中取
	 */
	private int getNewColor() {
		boolean[] pool = CCStaticVar.gBallColorPool;
		int count = 0;
		// About one draw in 25 tries the special colours 6..8. If none is in the pool, count is
		// still 0 and the draw falls through to the normal colours 0..5.
		if (mRandom.nextInt(cSpecialRate) == 0) {
			for (int i = 6; i <= 8; i++) {
				if (pool[i]) {
					count++;
				}
			}
			if (count > 0) {
				return getPoolColor(6, mRandom.nextInt(count));
			}
		}
		for (int i = 0; i <= 5; i++) {
			if (pool[i]) {
				count++;
			}
		}
		// 场上已没有小球时保留原颜色
		if (count == 0) {
			// During init this returns the colour left from the previous use, or 0 the first time,
			// since mBallColor is not reset first.
			return mBallColor;
		}
		return getPoolColor(0, mRandom.nextInt(count));
	}

	// 从 start 开始第 n 个在池中的颜色
	private int getPoolColor(int start, int n) {
		for (int i = start; i <= 8; i++) {
			// n counts down only on pooled colours; e.g. start 0, n = 1 with pool {1, 3, 4}
			// returns 3.
			if (CCStaticVar.gBallColorPool[i] && n-- == 0) {
				return i;
			}
		}
		return 0;
	}

	public void run(float deltatime) {
		if (mStatus != 0) {
			mTime -= deltatime;
			if (mTime <= 0) {
				mStatus = 0;
			}
		}
	}

	public void drawAnimation(float deltatime) {
		// 瞄准方向的单位向量
		float ux = (mBallX - mShotX) / cBallDist;
		float uy = (mBallY - mShotY) / cBallDist;
		float backX = mShotX - ux * cNextDist;
		float backY = mShotY - uy * cNextDist;
		// 0..1, 装填或交换的进度
		float f = (mStatus == 0) ? 1 : 1 - mTime / cMoveTime;
		// 当前小球从后方移到前端
		float x = backX + (mBallX - backX) * f;
		float y = backY + (mBallY - backY) * f;
		float scale = cNextScale + (1 - cNextScale) * f;
		Gbd.canvas.writeSprite(mBallColor, x, y, 8, 1f, 1f, 1f, 1f, scale, scale, mBallAngle,
				false, false);
		if (mStatus == 2) {
			// 交换时下一个小球从前端移到后方
			x = mBallX + (backX - mBallX) * f;
			y = mBallY + (backY - mBallY) * f;
			scale = 1 - (1 - cNextScale) * f;
		} else {
			// 新的下一个小球逐渐出现
			x = backX;
			y = backY;
			scale = cNextScale * f;
		}
		Gbd.canvas.writeSprite(mBallNextColor, x, y, 9, 1f, 1f, 1f, 1f, scale, scale, mBallAngle,
				false, false);
	}

	/**
	 * 装填或交换时不能发射
	 */
	public boolean checkIsShotEnable() {
		return mStatus == 0;
	}

	public int getBallColor() {
		return mBallColor;
	}

	public int getBallNextColor() {
		return mBallNextColor;
	}

	/**
	 * 1: 已发射, 下一个小球装填上来并取新的下一个; 2: 交换两个小球
	 */
	public void setBallStatus(int status) {
		if (status == 1) {
			mBallColor = mBallNextColor;
			// A new colour is drawn only after a shot; a swap just exchanges the two.
			mBallNextColor = getNewColor();
		} else if (status == 2) {
			int color = mBallColor;
			mBallColor = mBallNextColor;
			mBallNextColor = color;
		}
		mStatus = status;
		mTime = cMoveTime;
	}

	public void setBallAngle(float angle) {
		mBallAngle = angle;
	}

	public void setBallCoord(float x, float y) {
		mBallX = x;
		mBallY = y;
	}

	public float getBallX() {
		return mBallX;
	}

	public float getBallY() {
		return mBallY;
	}
}
