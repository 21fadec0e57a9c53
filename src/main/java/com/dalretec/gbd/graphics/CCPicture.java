package com.dalretec.gbd.graphics;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.utils.CCDisposable;

import java.nio.ByteBuffer;

// SKELETON: the engine helper fills this in
public class CCPicture implements CCDisposable {
	public enum Format {
		RGB888, RGBA8888
	}

	public enum Blending {
		None, SourceOver
	}

	public CCPicture(int width, int height, Format format) {
	}

	public CCPicture(FileHandle file) {
	}

	public static Blending getBlending() {
		return Blending.None;
	}

	public static void setBlending(Blending blending) {
	}

	public void drawPicture(CCPicture picture, int x, int y, int srcx, int srcy, int width, int height) {
	}

	public void drawPicture(CCPicture picture, int srcx, int srcy, int srcWidth, int srcHeight, int dstx,
			int dsty, int dstWidth, int dstHeight) {
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public Format getFormat() {
		return Format.RGBA8888;
	}

	public void setOriginWidth(int width) {
	}

	public void setOriginHeight(int height) {
	}

	public void setColor(Color color) {
	}

	public void fill() {
	}

	public int getGLInternalFormat() {
		return 0;
	}

	public int getGLFormat() {
		return 0;
	}

	public int getGLType() {
		return 0;
	}

	public ByteBuffer getPixels() {
		return null;
	}

	@Override
	public void dispose() {
	}
}
