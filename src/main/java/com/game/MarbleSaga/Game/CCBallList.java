package com.game.MarbleSaga.Game;

import com.game.MarbleSaga.menu.CCFail;
import com.game.MarbleSaga.menu.CCPass;

// SKELETON: the gameplay helper fills this in
public class CCBallList {
	public CCBallList(CCBallBlast blast, CCWaitingBall waitingBall, CCLauncher launcher, CCFail fail, CCPass pass) {
	}

	public void setCurLevelNum(int level) {
	}

	public void init() {
	}

	public void drawAnimation(float deltatime) {
	}

	public void run(float deltatime) {
	}

	public boolean getIsFail() {
		return false;
	}

	public boolean checkIsShotEnable() {
		return true;
	}

	public boolean checkIsEnterOver() {
		return false;
	}

	public void addBallToShootList(int color, float angle, float radian, float x, float y) {
	}

	public void setSwap() {
	}

	public void setHomochromyPos(float x, float y) {
	}

	public void setHomochromyDisable() {
	}
}
