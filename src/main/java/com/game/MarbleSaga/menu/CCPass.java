/*
 * Pass panel, opened when a level is cleared: setPassEnable grades the level score into one to
 * three stars, keeps the best score and stars per level in CCStaticVar, opens the next level,
 * saves the store and requests an ad through CCHomeAdsInterface. drawAnimation then writes the
 * level, score, stars, time and best score over the panel each frame from those same CCStaticVar
 * fields, so setPassEnable must run before it. The first button goes to the next level's game
 * scene, the other to the level select.
 */
package com.game.MarbleSaga.menu;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCLauncher;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.game.MarbleSaga.Game.CCWaitingBall;
import com.dalretec.gbd.Gbd;

/**
 * 过关界面: 分数, 星数, 用时; 下一关, 回到选关
 */
public class CCPass extends CCPanel {

	/**
	 * Scores that win the second and the third star; any pass wins one.
	 */
	private static final int cStarScore[] = { 1500, 3000 };
	private static final int cStarSprite = 613;
	private static final int cNoStarSprite = 614;

	public CCPass() {
		super(630, new int[] { 627, 623 }, new int[][] { { 240, 470 }, { 240, 550 } });
	}

	public void init(CCWaitingBall waitingBall, CCLauncher launcher) {
		close();
	}

	/**
	 * 由小球列表在小球全部消除后调用, 打开过关界面
	 */
	public void setPassEnable() {
		open();
		int level = CCStaticVar.gCurLevel;
		CCStaticVar.mLevelStar = 1;
		// Later thresholds overwrite earlier ones, so the highest one met wins: a score of 2000
		// meets only 1500 and gives 2 stars, and 3200 gives 3.
		for (int i = 0; i < cStarScore.length; i++)
			if (CCStaticVar.mLevelScore >= cStarScore[i])
				CCStaticVar.mLevelStar = i + 2;
		// Keep the best score and stars, and open the next level
		if (CCStaticVar.mLevelScore > CCStaticVar.gLevelTopScore[level])
			CCStaticVar.gLevelTopScore[level] = CCStaticVar.mLevelScore;
		if (CCStaticVar.mLevelStar > CCStaticVar.gLevelStar[level])
			CCStaticVar.gLevelStar[level] = CCStaticVar.mLevelStar;
		// gLevelOpenNum counts open levels, so clearing level index 4 makes it 6; the upper check
		// keeps it from going past cLevelMax on the last level.
		if (level + 2 > CCStaticVar.gLevelOpenNum && level + 2 <= CCStaticVar.cLevelMax) {
			CCStaticVar.gLevelOpenNum = level + 2;
			CCStaticVar.gIsNewLevel[level + 1] = 1;
		}
		CCStaticVar.gPlayTimes[level]++;
		CCMain.cCStore.saveStore();
		CCHomeAdsInterface.setInterstitialAdsVisible(true);
	}

	public boolean getIsPass() {
		return mIsOpen;
	}

	@Override
	public void drawAnimation(float deltatime) {
		super.drawAnimation(deltatime);
		int time = (int) CCStaticVar.mLevelTime;
		Gbd.fontCache.writeString("LEVEL " + (CCStaticVar.gCurLevel + 1) + " CLEAR", 240, 240, 14, 0.5F, 1, 1, 0, 1);
		Gbd.fontCache.writeString("SCORE " + CCStaticVar.mLevelScore, 240, 290, 14, 0.4F, 1, 1, 1, 1);
		for (int i = 0; i < 3; i++) {
			if (i < CCStaticVar.mLevelStar)
				Gbd.canvas.writeSprite(cStarSprite, 210 + i * 30, 330, 14);
			else
				Gbd.canvas.writeSprite(cNoStarSprite, 210 + i * 30, 330, 14);
		}
		// Seconds shown as m:ss with single-digit seconds padded: 65 s shows 1:05.
		Gbd.fontCache.writeString("TIME " + time / 60 + ":" + (time % 60 < 10 ? "0" : "") + time % 60,
				240, 370, 14, 0.4F, 1, 1, 1, 1);
		Gbd.fontCache.writeString("BEST " + CCStaticVar.gLevelTopScore[CCStaticVar.gCurLevel],
				240, 410, 14, 0.4F, 1, 1, 1, 1);
	}

	@Override
	protected void ViewEffect() {
		fadeOut();
	}

	@Override
	protected void buttonEffect() {
		// The last level has no next one: Next leaves to the level select too.
		if (mButtonIndex == 0 && CCStaticVar.gCurLevel + 1 < CCStaticVar.cLevelMax) {
			CCStaticVar.gCurLevel++;
			CCStaticVar.gIsNewLevel[CCStaticVar.gCurLevel] = 0;
			// 18 levels to a stage: level index 20 belongs to stage 1.
			CCStaticVar.gCurStage = CCStaticVar.gCurLevel / 18;
			CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		} else {
			CCGameRenderer.cMain.setGameCtrl(CCMain.LevelScene);
		}
	}
}
