package com.game.MarbleSaga.Game;

// SKELETON: the gameplay helper fills this in
public class CCBallBlast {
	public void drawAnimation(float deltatime) {
	}
}
