package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.graphics.CCPicture;

// SKELETON: the engine helper fills this in
public class CCMipMapGenerator {
	public static void generateMipMap(CCPicture picture, int width, int height, boolean disposePicture) {
	}
}
