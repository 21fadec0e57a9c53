package com.game.MarbleSaga.Game;

// SKELETON: the gameplay helper fills this in
public class CCLauncher {
	public void init(int level) {
	}

	public void drawAnimation(float deltatime) {
	}

	public boolean checkIsShotEnable() {
		return true;
	}

	public void setLauncherStatus(int status, float dx, float dy) {
	}

	public void setLauncherAngle(float angle) {
	}
}
