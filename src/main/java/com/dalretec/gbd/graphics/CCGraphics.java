package com.dalretec.gbd.graphics;

// SKELETON: the engine helper fills this in
public class CCGraphics {
	public int convertToScreenX(float x) {
		return (int) x;
	}

	public int convertToScreenY(float y) {
		return (int) y;
	}

	public int getAppWidth() {
		return 480;
	}

	public int getAppHeight() {
		return 800;
	}
}
