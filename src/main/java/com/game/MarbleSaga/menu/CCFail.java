/*
 * Failure panel shown over the game. setFailEnable opens it, counts one more play of the current
 * level, saves progress and shows an interstitial ad. Either button fades out; after the fade,
 * button 0 goes to the game scene and button 1 goes to level select.
 */
package com.game.MarbleSaga.menu;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;

/**
 * 失败界面: 重玩本关, 回到选关
 */
public class CCFail extends CCPanel {

	public CCFail() {
		// Panel sprite, then the button sprites and their positions, indexed the same way as
		// mButtonIndex.
		super(625, new int[] { 626, 623 }, new int[][] { { 240, 420 }, { 240, 510 } });
	}

	public void init() {
		close();
	}

	/**
	 * 由小球列表在小球全部进洞后调用, 打开失败界面
	 */
	public void setFailEnable() {
		open();
		CCStaticVar.gPlayTimes[CCStaticVar.gCurLevel]++;
		CCMain.cCStore.saveStore();
		CCHomeAdsInterface.setInterstitialAdsVisible(true);
	}

	public boolean getIsFail() {
		return mIsOpen;
	}

	@Override
	public void drawAnimation(float deltatime) {
		super.drawAnimation(deltatime);
		Gbd.fontCache.writeString("LEVEL " + (CCStaticVar.gCurLevel + 1), 240, 250, 14, 0.45F, 1, 1, 1, 1);
	}

	@Override
	protected void ViewEffect() {
		fadeOut();
	}

	@Override
	protected void buttonEffect() {
		if (mButtonIndex == 0)
			CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.LevelScene);
	}
}
