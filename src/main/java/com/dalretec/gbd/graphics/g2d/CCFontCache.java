package com.dalretec.gbd.graphics.g2d;

// SKELETON: the engine helper fills this in
public class CCFontCache {
	public void init(int maxChars, int pageCount, int fontSize) {
	}

	/**
	 * 在本帧写入一行文字, (x, y) 为文字的中心 (480x800 逻辑坐标, y 向下), scale 1 为 init 的字号
	 */
	public void writeString(String text, float x, float y, int depth, float scale, float r, float g, float b, float a) {
	}
}
