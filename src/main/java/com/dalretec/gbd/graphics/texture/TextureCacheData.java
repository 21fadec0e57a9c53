/*
 * Immutable key pairing a type and an id; two keys are equal when both match.
 */
package com.dalretec.gbd.graphics.texture;

/**
 * 纹理缓冲区的键: 类型和编号
 */
public class TextureCacheData {
	private int mType;
	private int mId;

	public TextureCacheData(int type, int id) {
		mType = type;
		mId = id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TextureCacheData))
			return false;
		TextureCacheData data = (TextureCacheData) o;
		return mType == data.mType && mId == data.mId;
	}

	@Override
	public int hashCode() {
		// Example: type 2 with id 5 hashes to 67; other pairs with the same hash are told apart by
		// equals.
		return mType * 31 + mId;
	}
}
