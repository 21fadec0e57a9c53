package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.Game.CCLauncher;
import com.game.MarbleSaga.Game.CCWaitingBall;

// SKELETON: the scenes helper fills this in
public class CCPass {
	public void init(CCWaitingBall waitingBall, CCLauncher launcher) {
	}

	/**
	 * 由小球列表在小球全部消除后调用, 打开过关界面
	 */
	public void setPassEnable() {
	}

	public boolean getIsPass() {
		return false;
	}

	public void drawAnimation(float deltatime) {
	}

	public void run(float deltatime) {
	}

	public void checkButton(int x, int y) {
	}
}
