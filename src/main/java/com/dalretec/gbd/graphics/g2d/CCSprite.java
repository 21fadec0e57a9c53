/*
 * Holds what is needed to draw and collide a sprite: a texture, the source offset within it, the
 * drawn size, an origin, and hit distances with an offset, all read back through getters.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.graphics.texture.CCTexture;

/**
 * 精灵: 纹理中的一块区域, 带原点和碰撞范围
 */
public class CCSprite {
	public CCTexture texture;

	private float mWidth, mHeight;
	private float mOriginX, mOriginY;
	private int mSrcX, mSrcY;

	/**
	 * 碰撞范围: 原点左右上下的距离和偏移
	 */
	private int mHitL, mHitR, mHitU, mHitD;
	private int mHitOffsetX, mHitOffsetY;

	public CCTexture getTexture() { return texture; }

	/**
	 * Keeps the texture and resets the source offset to 0,0.
	 */
	public void setRegion(CCTexture texture) {
		this.texture = texture;
		setRegion(0, 0, texture.getOriginWidth(), texture.getOriginHeight());
	}

	/**
	 * Only the offset is kept here; the drawn size comes from setBounds.
	 */
	public void setRegion(int x, int y, int width, int height) {
		mSrcX = x;
		mSrcY = y;
	}

	public void setSegmentId(int id) { }

	public void setOrigin(float originX, float originY) {
		mOriginX = originX;
		mOriginY = originY;
	}

	public void setBounds(float x, float y, float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * left, right, up and down are distances from the origin; they come back through the getXHit
	 * and getYHit getters.
	 */
	public void setHitRangle(int left, int right, int up, int down, int offsetX, int offsetY) {
		mHitL = left;
		mHitR = right;
		mHitU = up;
		mHitD = down;
		mHitOffsetX = offsetX;
		mHitOffsetY = offsetY;
	}

	public float getOriginX() { return mOriginX; }
	public float getOriginY() { return mOriginY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getSrcX() { return mSrcX; }
	public float getSrcY() { return mSrcY; }
	public int getXHitL() { return mHitL; }
	public int getXHitR() { return mHitR; }
	public int getYHitU() { return mHitU; }
	public int getYHitD() { return mHitD; }
	public int getHitOffsetX() { return mHitOffsetX; }
	public int getHitOffsetY() { return mHitOffsetY; }
}
