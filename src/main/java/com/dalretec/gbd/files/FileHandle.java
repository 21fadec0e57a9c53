package com.dalretec.gbd.files;

import java.io.InputStream;

// SKELETON: the engine helper fills this in
public class FileHandle {
	public FileHandle(String path) {
	}

	public String name() {
		return "";
	}

	public InputStream read() {
		return null;
	}
}
