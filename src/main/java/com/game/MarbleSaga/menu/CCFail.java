package com.game.MarbleSaga.menu;

// SKELETON: the scenes helper fills this in
public class CCFail {
	public void init() {
	}

	/**
	 * 由小球列表在小球全部进洞后调用, 打开失败界面
	 */
	public void setFailEnable() {
	}

	public boolean getIsFail() {
		return false;
	}

	public void drawAnimation(float deltatime) {
	}

	public void run(float deltatime) {
	}

	public void checkButton(int x, int y) {
	}
}
