/*
 * Rating prompt: button 0 opens the rating page through CCUtils, records gIsRate and saves it,
 * while the other sets gRateCancel and stamps gRateTime in memory only; either button closes the
 * panel without changing scene.
 */
package com.game.MarbleSaga.menu;

import com.LandeTo.API.CCUtils;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCStaticVar;

/**
 * 好评提示框: 去评价, 以后再说
 */
public class CCRate extends CCPanel {

	public CCRate() {
		super(631, new int[] { 628, 629 }, new int[][] { { 240, 440 }, { 240, 530 } });
	}

	public void setRateEnable() {
		open();
	}

	public boolean getIsRate() {
		return mIsOpen;
	}

	@Override
	protected void ViewEffect() {
		if (mButtonIndex == 0) {
			CCUtils.rate();
			CCStaticVar.gIsRate = 1;
			CCMain.cCStore.saveStore();
		} else {
			// 以后再提示: 本次运行不再弹出
			CCStaticVar.gRateCancel = true;
			CCStaticVar.gRateTime = System.currentTimeMillis();
		}
		close();
	}

	@Override
	protected void buttonEffect() {
	}
}
