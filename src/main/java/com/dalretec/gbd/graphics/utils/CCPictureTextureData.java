/*
 * Texture data wrapping a picture already in memory. It cannot be recreated, so it reports
 * unmanaged, and after consumePicture, getPicture returns null.
 */
package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTextureData;

/**
 * 内存图片的纹理数据, 不能重新载入 (非托管)
 */
public class CCPictureTextureData implements CCTextureData {
	private CCPicture mPicture;
	private CCPicture.Format mFormat;
	private boolean mUseMipMaps;
	private boolean mDisposePicture;
	private int mWidth;
	private int mHeight;

	public CCPictureTextureData(CCPicture picture, CCPicture.Format format, boolean useMipMaps, boolean disposePicture) {
		mPicture = picture;
		// A null format falls back to the picture's own.
		mFormat = (format == null) ? picture.getFormat() : format;
		mUseMipMaps = useMipMaps;
		mDisposePicture = disposePicture;
		mWidth = picture.getWidth();
		mHeight = picture.getHeight();
	}

	public TextureDataType getType() { return TextureDataType.Picture; }

	public CCPicture getPicture() { return mPicture; }

	/**
	 * 上传后不再持有图片
	 */
	public void consumePicture() {
		// The picture is disposed only if ownership was handed over through disposePicture; the
		// reference is dropped either way.
		if (mDisposePicture && mPicture != null)
			mPicture.dispose();
		mPicture = null;
	}

	public void uploadCompressedData() { }
	public boolean isManaged() { return false; }
	public boolean useMipMaps() { return mUseMipMaps; }
	public CCPicture.Format getFormat() { return mFormat; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public void setWidth(int width) { mWidth = width; }
	public void setHeight(int height) { mHeight = height; }
}
