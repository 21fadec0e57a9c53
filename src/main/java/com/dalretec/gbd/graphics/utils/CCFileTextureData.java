package com.dalretec.gbd.graphics.utils;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTextureData;

// SKELETON: the engine helper fills this in
public class CCFileTextureData implements CCTextureData {
	public CCFileTextureData(FileHandle file, CCPicture picture, CCPicture.Format format, boolean useMipMaps) {
	}

	public TextureDataType getType() { return TextureDataType.Picture; }
	public CCPicture getPicture() { return null; }
	public void consumePicture() { }
	public void uploadCompressedData() { }
	public boolean isManaged() { return true; }
	public boolean useMipMaps() { return false; }
	public CCPicture.Format getFormat() { return null; }
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public void setWidth(int width) { }
	public void setHeight(int height) { }
}
