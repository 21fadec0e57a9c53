/*
 * Texture data backed by an image file. The picture is read on demand, consumePicture drops it,
 * and the next getPicture reads the file again, which is why it reports itself as managed.
 */
package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTextureData;

/**
 * 图片文件的纹理数据, 每次载入都重新读文件, 所以 GL 表面重建后可以重新载入 (托管)
 */
public class CCFileTextureData implements CCTextureData {
	private FileHandle mFile;
	private CCPicture mPicture;
	private CCPicture.Format mFormat;
	private boolean mUseMipMaps;
	private int mWidth;
	private int mHeight;

	/**
	 * Width and height stay 0 until getPicture first reads the file.
	 */
	public CCFileTextureData(FileHandle file, CCPicture picture, CCPicture.Format format, boolean useMipMaps) {
		mFile = file;
		mFormat = format;
		mUseMipMaps = useMipMaps;
	}

	public TextureDataType getType() { return TextureDataType.Picture; }

	/**
	 * 没有持有图片时读入文件
	 */
	public CCPicture getPicture() {
		if (mPicture == null)
			setPicture(new CCPicture(mFile));
		return mPicture;
	}

	private void setPicture(CCPicture picture) {
		mPicture = picture;
		mWidth = picture.getWidth();
		mHeight = picture.getHeight();
		// A null format adopts the format of the first picture read.
		if (mFormat == null)
			mFormat = picture.getFormat();
	}

	public void consumePicture() { mPicture = null; }
	public void uploadCompressedData() { }
	public boolean isManaged() { return true; }
	public boolean useMipMaps() { return mUseMipMaps; }
	public CCPicture.Format getFormat() { return mFormat; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public void setWidth(int width) { mWidth = width; }
	public void setHeight(int height) { mHeight = height; }
}
