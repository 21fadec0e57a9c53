/*
 * Turns the level's polyline shape into points spaced 1 pixel apart along the path, kept in shared
 * static arrays so a ball's travelled distance maps straight to an index. creatBuff must run
 * before init fills the arrays, and the path must stay under cPathMax points. getX and getY clamp
 * the distance to 0..mPathLen, and drawAnimation marks every 32nd point plus the hole at the last
 * one.
 */
package com.game.MarbleSaga.Game;

import com.dalretec.gbd.Gbd;
import com.game.MarbleSaga.Data.CCLevelData;

/**
 * 小球路径类: 当前关卡的路径, 每隔1像素一个点, 小球按路程在路径上移动
 */
public class CCMapPath {
	/**
	 * 路径点缓存最大数量(最长路径约3400像素)
	 */
	public static final int cPathMax = 4000;
	// 路径轨迹点精灵
	private static final int cTrackSprite = 20;
	// 洞口精灵
	private static final int cHoleSprite = 22;
	// 轨迹点间隔
	private static final int cTrackStep = 32;

	// 路径点坐标
	public static float[] mPathX;
	public static float[] mPathY;
	// 路径长度(最后一个点的序号), 即洞口处的路程
	public static int mPathLen;

	/**
	 * 初始化缓存
	 */
	public static void creatBuff() {
		mPathX = new float[cPathMax];
		mPathY = new float[cPathMax];
	}

	/**
	 * 按关卡的路径形状生成路径点(折线按1像素采样)
	 */
	public static void init(int level) {
		int[] shape = CCLevelData.cPathShape[CCLevelData.cLevelInfo[level][0]];
		int num = 0;
		// 已走过但未取点的路程
		float rest = 0;
		mPathX[num] = shape[0];
		mPathY[num] = shape[1];
		for (int i = 2; i < shape.length; i += 2) {
			float x0 = shape[i - 2];
			float y0 = shape[i - 1];
			float dx = shape[i] - x0;
			float dy = shape[i + 1] - y0;
			float len = (float) Math.sqrt(dx * dx + dy * dy);
			// rest is how far the previous segment ran past its last sampled point, so this
			// segment's first point lies 1 - rest in; e.g. rest 0.3 puts it at 0.7, keeping the 1
			// px spacing across corners.
			float d = 1 - rest;
			while (d <= len) {
				num++;
				mPathX[num] = x0 + dx * d / len;
				mPathY[num] = y0 + dy * d / len;
				d += 1;
			}
			rest = len - (d - 1);
		}
		mPathLen = num;
	}

	public static float getX(float dist) {
		return mPathX[getIndex(dist)];
	}

	public static float getY(float dist) {
		return mPathY[getIndex(dist)];
	}

	private static int getIndex(float dist) {
		if (dist <= 0) {
			return 0;
		}
		if (dist >= mPathLen) {
			return mPathLen;
		}
		return (int) dist;
	}

	/**
	 * 绘制路径轨迹和终点洞口
	 */
	public static void drawAnimation() {
		for (int i = 0; i < mPathLen; i += cTrackStep) {
			if (mPathX[i] >= 0 && mPathX[i] <= 480) {
				Gbd.canvas.writeSprite(cTrackSprite, mPathX[i], mPathY[i], 1, 1f, 1f, 1f, 0.4f, 1f,
						1f, 0, false, false);
			}
		}
		Gbd.canvas.writeSprite(cHoleSprite, mPathX[mPathLen], mPathY[mPathLen], 2);
	}
}
