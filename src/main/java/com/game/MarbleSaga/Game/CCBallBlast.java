/*
 * Keeps a fixed pool of 32 removal effects. setBlast starts a particle burst and claims the first
 * free slot. drawAnimation, called each frame, draws each active ball shrinking and counts its
 * time down until the slot is free again.
 */
package com.game.MarbleSaga.Game;

import com.dalretec.gbd.Gbd;

/**
 * 消除特效类: 被消除的小球缩小消失, 同时在该处放出粒子特效
 */
public class CCBallBlast {
	// 同时存在的特效最大数量
	private static final int cBlastMax = 32;
	// 小球缩小消失的时间
	private static final float cBlastTime = 0.2f;
	// 粒子精灵帧
	private static final int cParticleSprite = 23;
	// 粒子特效文件
	private static final String cBlastFile = "particle/blast.plist";

	private float[] mBlastX = new float[cBlastMax];
	private float[] mBlastY = new float[cBlastMax];
	private int[] mBlastColor = new int[cBlastMax];
	// 剩余时间, 0为空闲
	private float[] mBlastTime = new float[cBlastMax];

	/**
	 * 在(x, y)处开始一个消除特效, color为被消除小球的颜色(精灵号)
	 */
	public void setBlast(float x, float y, int color) {
		Gbd.canvas.getParticleSystem().activeParticle(Gbd.files.internal(cBlastFile),
				cParticleSprite, x, y, 6);
		// If every slot is busy, the particles still start but no shrinking ball is drawn.
		for (int i = 0; i < cBlastMax; i++) {
			if (mBlastTime[i] <= 0) {
				mBlastX[i] = x;
				mBlastY[i] = y;
				mBlastColor[i] = color;
				mBlastTime[i] = cBlastTime;
				break;
			}
		}
	}

	/**
	 * 绘制正在消失的小球(粒子由画布绘制)
	 */
	public void drawAnimation(float deltatime) {
		for (int i = 0; i < cBlastMax; i++) {
			if (mBlastTime[i] > 0) {
				// The ratio falls from 1 toward 0 over 0.2 s, about 12 frames at 60 fps; time is
				// reduced after drawing, so the first frame is full size.
				float scale = mBlastTime[i] / cBlastTime;
				Gbd.canvas.writeSprite(mBlastColor[i], mBlastX[i], mBlastY[i], 5, 1f, 1f, 1f, scale,
						scale, scale, 0, false, false);
				mBlastTime[i] -= deltatime;
			}
		}
	}
}
