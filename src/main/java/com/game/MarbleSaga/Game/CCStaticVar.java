/*
 * Holds the game's global constants and mutable static state: button and open-animation delays,
 * sound channel numbers, buffer and level limits, settings, save data, per-level temporaries, ad
 * and rate-prompt fields. Nothing here synchronises access. The array fields stay null until
 * creatBuffer runs.
 */
package com.game.MarbleSaga.Game;

/**
 * 静态变量存储,参数类
 */

public class CCStaticVar {
	/**
	 * 按钮点击延时
	 */
	public  static final float cButtonDly1 = 0.2F;
	/**
	 * 无操作放暗按钮延时
	 */
	public  static final float cButtonDly2 = 0.28F;
	/**
	 * 关卡打开动画延时
	 */
	public static final float cViewOpenTime = 0.2F;
	/**	
	 * 通道0 :发射
	 */
	public static final int ch_Shoot = 0;
	/**
	 * 通道1 :爆炸
	 */
	public static final int ch_Blast = 1;
	/**
	 * 通道2 :普通出现
	 */
	public static final int ch_PropPop = 2;
	/**
	 * 通道0 :碰撞
	 */
	public static final int ch_Collision = 0;
	/**
	 * 通道3 :切换武器
	 */
	public static final int ch_Change = 3;
	/**
	 * 通道4 :退回
	 */
	public static final int ch_Back = 4;
	/**
	 * 通道5 :combo
	 */
	public static final int ch_Combo = 5;
	/**
	 * 通道6 :得到金币
	 */
	public static final int ch_GetCoin = 6;
	/**
	 * 通道7 :连锁音效
	 */
	public static final int ch_Chain = 7;
	/**
	 * 通道8 :消除硬币音效
	 */
	public static final int ch_Gap = 8;
	/**
	 * 通道9 :时间冰冻音效
	 */
	public static final int ch_Slow = 9;
	/**
	 * 通道10:火球音效
	 */
	public static final int ch_Fireball = 10;
	/**
	 * 通道11:同色球音效
	 */
	public static final int ch_Sameball = 11;
	/**
	 * 音效通道总数
	 */
	public static final int cMaxChannel = 12;
	/**
	 * 缓存最大数量
	 */
	public static final int cBufferMax = 500;
	/**
	 * 关卡最大数量
	 */
	public static final int cLevelMax = 108;

	/**
	 * gCurLevel is read by the game scene's init and must stay within 0..107. gCurStage indexes a
	 * six-entry sprite table, so it must stay within 0..5.
	 */
	public static int gProgress = 0;
	public static int gCurLevel = 0;
	public static int gCurStage = 0;

	// 存储游戏设置项信息
	public static int gVersion = 0;
	public static int gMusicFlag = 0;
	/**
	 * The game scene plays sound effects only when this is 1.
	 */
	public static int gSoundFlag = 0;
	public static int gIsColorBlind = 0;
	// 存储玩家存档信息
	public static int gLevelOpenNum = 0;
	public static int[] gLevelTopScore;
	public static int[] gLevelStar;
	public static int[] gPlayTimes;
	public static int[] gIsNewLevel;
	// 存储临时信息
	public static boolean gIsPause = false;
	public static int gComboCount = 0;
	public static int gGapCount = 0;
	public static int gChainCount = 0;
	public static int mLevelScore = 0;
	public static int mLevelStar = 0;
	public static float mLevelTime = 0;
	public static int mSoundCH = 0;
	public static boolean[] gBallColorPool;
	// 存储广告信息
	public static boolean gIsRecAD = false;
	public static int gCust1;
	public static int gCust2;
	public static int gCust3;
	public static int gCust4;
	// 存储好评提示信息
	public static int gIsRate;
	/**
	 * Holds a System.currentTimeMillis value, so it is compared in milliseconds.
	 */
	public static long gRateTime;
	public static boolean gRateCancel;

	/**
	 * 初始化缓存
	 */
	public static void creatBuffer() {
		// Holds nine colour slots. The per-level arrays get cBufferMax (500) entries, more than
		// cLevelMax (108).
		gBallColorPool = new boolean[9];
		gLevelTopScore = new int[cBufferMax];
		gPlayTimes = new int[cBufferMax];
		gLevelStar = new int[cBufferMax];
		gIsNewLevel = new int[cBufferMax];
	}

}
