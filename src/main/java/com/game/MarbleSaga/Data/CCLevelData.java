package com.game.MarbleSaga.Data;

// SKELETON: the gameplay helper fills this in
public class CCLevelData {
	public static final int[][] cShotPoint = new int[108][2];
}
