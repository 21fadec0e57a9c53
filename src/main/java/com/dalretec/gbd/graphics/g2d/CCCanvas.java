package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.particle.CCParticleSystem;

// SKELETON: the engine helper fills this in
public class CCCanvas {
	public static int mTextOffsetX, mTextOffsetY;
	public static int mSpriteOffsetX, mSpriteOffsetY;

	public int mZBufferDepthMax;
	public int mCanvasLayerTotal;

	public static String getBgFileFullName(String name) {
		return "bg/" + name;
	}

	public void SetZBufferDepth(int depth) {
		mZBufferDepthMax = depth;
	}

	public void writeSprite(int spriteId, float x, float y, int depth) {
	}

	public void writeSprite(int spriteId, float x, float y, int depth, float r, float g, float b, float a,
			float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
	}

	public boolean collideRectonSprite(float px, float py, int left, int right, int up, int down, int spriteId,
			float sx, float sy) {
		return false;
	}

	public CCSprite getSprite(int spriteId) {
		return null;
	}

	public void startAction(CCActionType type, int timerType, float seconds) {
	}

	public void setCompletionListener(OnActionCompleted listener) {
	}

	public void updateTexture(int layer, CCPicture picture, int x, int y) {
	}

	public CCParticleSystem getParticleSystem() {
		return null;
	}
}
