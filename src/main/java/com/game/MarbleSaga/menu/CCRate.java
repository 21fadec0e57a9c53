package com.game.MarbleSaga.menu;

// SKELETON: the scenes helper fills this in
public class CCRate {
	public void setRateEnable() {
	}

	public boolean getIsRate() {
		return false;
	}

	public void drawAnimation(float deltatime) {
	}

	public void run(float deltatime) {
	}

	public void checkButton(int x, int y) {
	}
}
