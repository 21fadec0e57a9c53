/*
 * Draws the launcher at the level's shot point, rotated to mAngle, and plays a short recoil after
 * a shot. setLauncherStatus(1, dx, dy) stores the recoil offset and restarts its timer.
 * drawAnimation both counts that timer down and draws, so the recoil only ends while the launcher
 * is being drawn, and checkIsShotEnable stays false until then.
 */
package com.game.MarbleSaga.Game;

import com.dalretec.gbd.Gbd;
import com.game.MarbleSaga.Data.CCLevelData;

/**
 * 发射器角色类: 位于关卡的发射点, 随瞄准方向旋转, 发射时后坐
 */
public class CCLauncher {
	// 发射器精灵
	private static final int cLauncherSprite = 432;
	// 后坐动作时间
	private static final float cRecoilTime = 0.15f;

	private float mX;
	private float mY;
	// 角度(正上方为0, 顺时针)
	private float mAngle;
	// 状态: 0 等待, 1 后坐
	private int mStatus;
	// 后坐位移
	private float mRecoilX;
	private float mRecoilY;
	private float mRecoilTime;

	/**
	 * 初始化发射器, 置于关卡的发射点
	 */
	public void init(int level) {
		mX = CCLevelData.cShotPoint[level][0];
		mY = CCLevelData.cShotPoint[level][1];
		mAngle = 0;
		mStatus = 0;
		mRecoilTime = 0;
	}

	public void setLauncherAngle(float angle) {
		mAngle = angle;
	}

	/**
	 * 设置状态, 1: 发射后坐, (dx, dy)为发射方向上的位移
	 */
	public void setLauncherStatus(int status, float dx, float dy) {
		mStatus = status;
		if (status == 1) {
			mRecoilX = dx;
			mRecoilY = dy;
			mRecoilTime = cRecoilTime;
		}
	}

	/**
	 * 后坐时不能发射
	 */
	public boolean checkIsShotEnable() {
		return mStatus == 0;
	}

	public void drawAnimation(float deltatime) {
		float x = mX;
		float y = mY;
		if (mStatus == 1) {
			mRecoilTime -= deltatime;
			if (mRecoilTime <= 0) {
				mStatus = 0;
			} else {
				// 向发射的反方向退后, 逐渐回位
				float f = mRecoilTime / cRecoilTime;
				// f falls linearly from 1 to 0, so the launcher starts fully pushed back and
				// slides home; e.g. dx = 10 with 0.075 s left gives f = 0.5, drawing it 5 px back.
				x -= mRecoilX * f;
				y -= mRecoilY * f;
			}
		}
		Gbd.canvas.writeSprite(cLauncherSprite, x, y, 7, 1f, 1f, 1f, 1f, 1f, 1f, mAngle, false,
				false);
	}
}
