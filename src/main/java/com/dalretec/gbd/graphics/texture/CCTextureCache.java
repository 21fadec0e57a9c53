package com.dalretec.gbd.graphics.texture;

// SKELETON: the engine helper fills this in
public class CCTextureCache {
	public boolean checkIsLoad(TextureCacheData key) {
		return false;
	}

	public void addTexture(TextureCacheData key, CCTexture texture) {
	}

	public void removeTexture(TextureCacheData key) {
	}
}
