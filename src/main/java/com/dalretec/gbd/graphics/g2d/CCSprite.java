package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.graphics.texture.CCTexture;

// SKELETON: the engine helper fills this in
public class CCSprite {
	public CCTexture texture;

	public CCTexture getTexture() { return texture; }
	public void setRegion(CCTexture texture) { this.texture = texture; }
	public void setRegion(int x, int y, int width, int height) { }
	public void setSegmentId(int id) { }
	public void setOrigin(float originX, float originY) { }
	public void setBounds(float x, float y, float width, float height) { }
	public void setHitRangle(int left, int right, int up, int down, int offsetX, int offsetY) { }
	public float getOriginX() { return 0; }
	public float getOriginY() { return 0; }
	public float getWidth() { return 0; }
	public float getHeight() { return 0; }
	public float getSrcX() { return 0; }
	public float getSrcY() { return 0; }
	public int getXHitL() { return 0; }
	public int getXHitR() { return 0; }
	public int getYHitU() { return 0; }
	public int getYHitD() { return 0; }
}
