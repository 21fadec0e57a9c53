package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.math.Matrix4;

// SKELETON: the engine helper fills this in
public class CCSpriteBatch {
	private final Matrix4 mProjection = new Matrix4();

	public void begin() { }
	public void end() { }
	public void flush() { }
	public void setColor(float r, float g, float b, float a) { }
	public Matrix4 getProjectionMatrix() { return mProjection; }
	public void setBlendFunction(int srcFunc, int dstFunc) { }

	public void draw(CCTexture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
	}
}
