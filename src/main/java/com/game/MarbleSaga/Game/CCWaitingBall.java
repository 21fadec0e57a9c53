package com.game.MarbleSaga.Game;

// SKELETON: the gameplay helper fills this in
public class CCWaitingBall {
	public void init(int level) {
	}

	public void run(float deltatime) {
	}

	public void drawAnimation(float deltatime) {
	}

	public boolean checkIsShotEnable() {
		return true;
	}

	public int getBallColor() {
		return 0;
	}

	public int getBallNextColor() {
		return 0;
	}

	public void setBallStatus(int status) {
	}

	public void setBallAngle(float angle) {
	}

	public void setBallCoord(float x, float y) {
	}

	public float getBallX() {
		return 0;
	}

	public float getBallY() {
		return 0;
	}
}
