package com.dalretec.gbd.graphics.texture;

// SKELETON: the engine helper fills this in
public class TextureCacheData {
	public TextureCacheData(int type, int id) {
	}
}
