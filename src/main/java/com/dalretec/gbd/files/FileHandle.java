/*
 * Names one asset by path. read opens it through the shared asset manager in Gbd.files and turns
 * an IOException into the engine's runtime exception, which carries the path.
 */
package com.dalretec.gbd.files;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.utils.CCGbdRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 中的一个文件
 */
public class FileHandle {
	private File mFile;

	public FileHandle(String path) {
		// 与 java.io.File 一样整理路径, "bg//a.tex" 为 "bg/a.tex"
		mFile = new File(path);
	}

	/**
	 * 文件名 (不含目录)
	 */
	public String name() {
		return mFile.getName();
	}

	public InputStream read() {
		try {
			return Gbd.files.getAssets().open(mFile.getPath());
		} catch (IOException e) {
			throw new CCGbdRuntimeException("Error reading file: " + mFile.getPath());
		}
	}
}
