/*
 * Plain field holder for one sprite written during a frame; drawing code reads the fields
 * directly.
 */
package com.dalretec.gbd.graphics.g2d;

/**
 * 一帧中写入的一个精灵的绘制数据
 */
public class CCSpriteData {
	public int mSpriteId;
	public float mX, mY;
	public int mDepth;
	public float mRed, mGreen, mBlue, mAlpha;
	public float mScaleX, mScaleY, mRotation;
	public boolean mFlipX, mFlipY;
	public int mIsCustomSize;
	public boolean mIsAssignOrigin;
	public float mOriginX, mOriginY;
}
