/*
 * Pause panel with three buttons: index 0 only closes the panel and play goes on, index 1 fades
 * out and restarts the current level's game scene, and index 2 fades out to the level select.
 */
package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCBallList;

/**
 * 暂停界面: 继续, 重玩本关, 回到选关
 */
public class CCPause extends CCPanel {

	public CCPause(CCBallList ballList) {
		super(620, new int[] { 621, 622, 623 }, new int[][] { { 240, 330 },
				{ 240, 420 }, { 240, 510 } });
	}

	public void init() {
		close();
	}

	public void setPauseEnable() {
		open();
	}

	public boolean getIsPause() {
		return mIsOpen;
	}

	@Override
	protected void ViewEffect() {
		if (mButtonIndex == 0)
			close();
		else
			fadeOut();
	}

	@Override
	protected void buttonEffect() {
		if (mButtonIndex == 1)
			CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.LevelScene);
	}
}
