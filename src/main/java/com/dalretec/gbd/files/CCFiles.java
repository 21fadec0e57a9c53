/*
 * Gives access to the APK's assets: internal wraps a path in a FileHandle, and getAssets returns
 * the manager that those handles open through Gbd.files.
 */
package com.dalretec.gbd.files;

import android.content.res.AssetManager;

/**
 * 文件访问, 内部文件即 APK 的 assets
 */
public class CCFiles {
	private AssetManager mAssets;

	public CCFiles(AssetManager assets) {
		mAssets = assets;
	}

	public FileHandle internal(String path) {
		return new FileHandle(path);
	}

	public AssetManager getAssets() {
		return mAssets;
	}
}
