package com.game.MarbleSaga.Game;

// SKELETON: the gameplay helper fills this in
public class CCMapPath {
	public static void creatBuff() {
	}
}
