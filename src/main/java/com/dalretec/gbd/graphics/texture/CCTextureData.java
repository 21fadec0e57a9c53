/*
 * Describes where a texture's pixels come from: a picture or compressed data, whether they can be
 * reloaded, mipmap use, pixel format and size.
 */
package com.dalretec.gbd.graphics.texture;

import com.dalretec.gbd.graphics.CCPicture;

/**
 * 纹理数据接口
 */
public interface CCTextureData {
	public enum TextureDataType {
		Picture, Compressed
	}

	public TextureDataType getType();

	public CCPicture getPicture();

	public void consumePicture();

	public void uploadCompressedData();

	public boolean isManaged();

	public boolean useMipMaps();

	public CCPicture.Format getFormat();

	public int getWidth();

	public int getHeight();

	public void setWidth(int width);

	public void setHeight(int height);
}
