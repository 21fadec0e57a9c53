package com.game.MarbleSaga.Game;

// SKELETON: the scenes helper fills this in
public class CCStore {
	public void checkFileIsExist() {
	}

	public void saveStore() {
	}
}
