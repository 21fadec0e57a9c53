/*
 * Holds loaded textures under TextureCacheData keys. Removal also disposes the texture, and reload
 * re-uploads every entry after the GL surface is recreated. Lookup relies on the key's equals and
 * hashCode.
 */
package com.dalretec.gbd.graphics.texture;

import java.util.HashMap;

/**
 * 纹理缓冲区, 保存已载入的纹理
 */
public class CCTextureCache {
	private HashMap<TextureCacheData, CCTexture> mTextures = new HashMap<TextureCacheData, CCTexture>();

	public boolean checkIsLoad(TextureCacheData key) {
		return mTextures.containsKey(key);
	}

	public void addTexture(TextureCacheData key, CCTexture texture) {
		mTextures.put(key, texture);
	}

	/**
	 * 从缓冲区删除并释放纹理
	 */
	public void removeTexture(TextureCacheData key) {
		CCTexture texture = mTextures.remove(key);
		if (texture != null)
			texture.dispose();
	}

	/**
	 * GL 表面重建后重新载入所有纹理
	 */
	public void reload() {
		for (CCTexture texture : mTextures.values())
			texture.reload();
	}
}
