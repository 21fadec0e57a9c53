/*
 * Uploads a picture as mipmap level 0, then uploads each smaller level down to 1x1. Every level is
 * made by drawing the previous one scaled to half size.
 */
package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;

import javax.microedition.khronos.opengles.GL10;

/**
 * 逐级减半生成并上传 mipmap (GL10)
 */
public class CCMipMapGenerator {
	public static void generateMipMap(CCPicture picture, int width, int height, boolean disposePicture) {
		Gbd.gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, picture.getGLInternalFormat(), picture.getWidth(), picture.getHeight(), 0,
				picture.getGLFormat(), picture.getGLType(), picture.getPixels());

		CCPicture.Blending blending = CCPicture.getBlending();
		// Blending is off while scaling so pixels are copied rather than mixed with the empty
		// target; the caller's setting is restored at the end.
		CCPicture.setBlending(CCPicture.Blending.None);

		CCPicture level = picture;
		int levelIndex = 1;
		while (width > 1 || height > 1) {
			// Halving is driven by the width and height arguments: 64x16 goes 32x8, 16x4, 8x2,
			// 4x1, 2x1, 1x1, uploaded as levels 1 to 6.
			width = Math.max(1, width / 2);
			height = Math.max(1, height / 2);

			CCPicture tmp = new CCPicture(width, height, level.getFormat());
			tmp.drawPicture(level, 0, 0, level.getWidth(), level.getHeight(), 0, 0, width, height);
			// Intermediate levels are always disposed; the source picture only when disposePicture
			// is set.
			if (level != picture || disposePicture)
				level.dispose();
			level = tmp;

			Gbd.gl.glTexImage2D(GL10.GL_TEXTURE_2D, levelIndex, level.getGLInternalFormat(), level.getWidth(), level.getHeight(), 0,
					level.getGLFormat(), level.getGLType(), level.getPixels());
			levelIndex++;
		}
		if (level != picture || disposePicture)
			level.dispose();

		CCPicture.setBlending(blending);
	}
}
