package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.Game.CCBallList;

// SKELETON: the scenes helper fills this in
public class CCPause {
	public CCPause(CCBallList ballList) {
	}

	public void init() {
	}

	public void setPauseEnable() {
	}

	public boolean getIsPause() {
		return false;
	}

	public void drawAnimation(float deltatime) {
	}

	public void run(float deltatime) {
	}

	public void checkButton(int x, int y) {
	}
}
