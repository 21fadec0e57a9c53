package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTextureData;

// SKELETON: the engine helper fills this in
public class CCPictureTextureData implements CCTextureData {
	public CCPictureTextureData(CCPicture picture, CCPicture.Format format, boolean useMipMaps, boolean disposePicture) {
	}

	public TextureDataType getType() { return TextureDataType.Picture; }
	public CCPicture getPicture() { return null; }
	public void consumePicture() { }
	public void uploadCompressedData() { }
	public boolean isManaged() { return false; }
	public boolean useMipMaps() { return false; }
	public CCPicture.Format getFormat() { return null; }
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public void setWidth(int width) { }
	public void setHeight(int height) { }
}
