package com.dalretec.gbd.files;

// SKELETON: the engine helper fills this in
public class CCFiles {
	public FileHandle internal(String path) {
		return new FileHandle(path);
	}
}
