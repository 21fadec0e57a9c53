/*
 * Collects textured, coloured quads in a float array and sends them to OpenGL ES 1.0 in one
 * glDrawElements call over a shared index buffer. Calls go begin, any number of draw calls, then
 * end. begin sets the GL state and loads mProjection, which callers fill through
 * getProjectionMatrix beforehand. Queued quads are flushed when the texture changes, the array
 * fills, the blend function changes, or end runs. setColor is state that is copied into every
 * vertex written afterwards.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.math.Matrix4;
import com.dalretec.gbd.utils.CCBufferUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 把精灵积累成四边形, 纹理改变或缓冲满时一次画出 (GL10 顶点数组)
 */
public class CCSpriteBatch {
	/**
	 * 每个顶点: x, y, u, v, r, g, b, a
	 */
	private static final int cVertexSize = 8;
	private static final int cMaxQuads = 1000;

	private final Matrix4 mProjection = new Matrix4();

	/**
	 * Room for 1000 quads of four vertices; mIdx counts floats written and stays a multiple of 8.
	 */
	private final float[] mVertices = new float[cMaxQuads * 4 * cVertexSize];
	private final FloatBuffer mVertexBuffer = CCBufferUtils.newFloatBuffer(cMaxQuads * 4 * cVertexSize);
	private final ShortBuffer mIndexBuffer = CCBufferUtils.newShortBuffer(cMaxQuads * 6);
	private int mIdx = 0;

	private CCTexture mLastTexture = null;
	private boolean mIsDrawing = false;

	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;

	// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
	private int mBlendSrc = GL10.GL_SRC_ALPHA;
	private int mBlendDst = GL10.GL_ONE_MINUS_SRC_ALPHA;

	public CCSpriteBatch() {
		// 每个四边形两个三角形: 0,1,2 和 2,3,0
		for (int i = 0, j = 0; i < cMaxQuads; i++, j += 4) {
			// Quad i uses vertices 4i to 4i+3, so quad 1 gets 4,5,6,6,7,4; the largest index,
			// 3999, fits in a short.
			mIndexBuffer.put((short) j);
			mIndexBuffer.put((short) (j + 1));
			mIndexBuffer.put((short) (j + 2));
			mIndexBuffer.put((short) (j + 2));
			mIndexBuffer.put((short) (j + 3));
			mIndexBuffer.put((short) j);
		}
		// Sets the limit to the 6000 indices written and rewinds, so GL reads them from position
		// 0.
		mIndexBuffer.flip();
	}

	public void begin() {
		GL10 gl = Gbd.gl;

		// With depth testing and culling off, overlap follows submission order and quads draw
		// whatever their winding.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(mBlendSrc, mBlendDst);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(mProjection.val, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		// Makes the first draw treat its texture as new, so it is bound at the first flush.
		mLastTexture = null;
		mIsDrawing = true;
	}

	public void end() {
		// Queued quads must be drawn before the client arrays are disabled.
		flush();

		GL10 gl = Gbd.gl;
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		mIsDrawing = false;
	}

	/**
	 * 画出积累的四边形
	 */
	public void flush() {
		if (mIdx == 0)
			return;

		GL10 gl = Gbd.gl;
		// mLastTexture is set by draw before any quad is queued, so it is not null when mIdx is
		// above 0.
		mLastTexture.bind();

		mVertexBuffer.clear();
		mVertexBuffer.put(mVertices, 0, mIdx);
		mVertexBuffer.flip();

		mVertexBuffer.position(0);
		// Stride is 32 bytes (8 floats); moving the buffer position to float 0, 2 and 4 points GL
		// at position, texture coordinate and colour.
		gl.glVertexPointer(2, GL10.GL_FLOAT, cVertexSize * 4, mVertexBuffer);
		mVertexBuffer.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, cVertexSize * 4, mVertexBuffer);
		mVertexBuffer.position(4);
		gl.glColorPointer(4, GL10.GL_FLOAT, cVertexSize * 4, mVertexBuffer);

		mIndexBuffer.position(0);
		// Each quad is 32 floats and 6 indices: 10 queued quads give mIdx 320 and 60 indices.
		gl.glDrawElements(GL10.GL_TRIANGLES, mIdx / (4 * cVertexSize) * 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);

		mIdx = 0;
	}

	public void setColor(float r, float g, float b, float a) {
		mRed = r;
		mGreen = g;
		mBlue = b;
		mAlpha = a;
	}

	public Matrix4 getProjectionMatrix() { return mProjection; }

	public void setBlendFunction(int srcFunc, int dstFunc) {
		// Queued quads are drawn with the old blend first; GL is only told now if begin has run,
		// otherwise begin applies the stored values.
		flush();
		mBlendSrc = srcFunc;
		mBlendDst = dstFunc;
		if (mIsDrawing)
			Gbd.gl.glBlendFunc(srcFunc, dstFunc);
	}

	/**
	 * 画纹理中 (srcX, srcY, srcWidth, srcHeight) 的区域, 左下角在 (x, y) (y 向上),
	 * 以左下角起 (originX, originY) 为中心缩放和逆时针旋转 rotation 度
	 */
	public void draw(CCTexture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
		// Testing for equality with the length is enough because every quad adds exactly 32
		// floats.
		if (texture != mLastTexture) {
			flush();
			mLastTexture = texture;
		} else if (mIdx == mVertices.length) {
			flush();
		}

		// 相对原点的四个角
		float worldOriginX = x + originX;
		float worldOriginY = y + originY;
		// Corner offsets from the origin; scaling and rotation act on these, so both pivot on the
		// origin.
		float fx = -originX;
		float fy = -originY;
		float fx2 = width - originX;
		float fy2 = height - originY;

		if (scaleX != 1 || scaleY != 1) {
			fx *= scaleX;
			fy *= scaleY;
			fx2 *= scaleX;
			fy2 *= scaleY;
		}

		float x1, y1, x2, y2, x3, y3, x4, y4;
		if (rotation != 0) {
			float radians = rotation * (float) Math.PI / 180;
			float cos = MathUtils.cos(radians);
			float sin = MathUtils.sin(radians);

			x1 = cos * fx - sin * fy;
			y1 = sin * fx + cos * fy;
			x2 = cos * fx - sin * fy2;
			y2 = sin * fx + cos * fy2;
			x3 = cos * fx2 - sin * fy2;
			y3 = sin * fx2 + cos * fy2;
			// The fourth corner completes the parallelogram from the other three instead of being
			// rotated separately.
			x4 = x1 + (x3 - x2);
			y4 = y3 - (y2 - y1);
		} else {
			x1 = fx;
			y1 = fy;
			x2 = fx;
			y2 = fy2;
			x3 = fx2;
			y3 = fy2;
			x4 = fx2;
			y4 = fy;
		}

		// 图片第一行在纹理 v=0, 所以区域底边是 v
		float invTexWidth = 1.0f / texture.getWidth();
		float invTexHeight = 1.0f / texture.getHeight();
		float u = srcX * invTexWidth;
		// Example: a 30-pixel-high region at srcY 0 on a 512-high texture gives v 0.0586 at the
		// bottom edge and v2 0 at the top.
		float v = (srcY + srcHeight) * invTexHeight;
		float u2 = (srcX + srcWidth) * invTexWidth;
		float v2 = srcY * invTexHeight;

		if (flipX) {
			float tmp = u;
			u = u2;
			u2 = tmp;
		}
		if (flipY) {
			float tmp = v;
			v = v2;
			v2 = tmp;
		}

		// Corners go bottom-left, top-left, top-right, bottom-right in unrotated terms, matching
		// the 0,1,2 and 2,3,0 index pattern.
		putVertex(worldOriginX + x1, worldOriginY + y1, u, v);
		putVertex(worldOriginX + x2, worldOriginY + y2, u, v2);
		putVertex(worldOriginX + x3, worldOriginY + y3, u2, v2);
		putVertex(worldOriginX + x4, worldOriginY + y4, u2, v);
	}

	/**
	 * The current colour is copied into each vertex, so setColor affects only later draws.
	 */
	private void putVertex(float x, float y, float u, float v) {
		mVertices[mIdx++] = x;
		mVertices[mIdx++] = y;
		mVertices[mIdx++] = u;
		mVertices[mIdx++] = v;
		mVertices[mIdx++] = mRed;
		mVertices[mIdx++] = mGreen;
		mVertices[mIdx++] = mBlue;
		mVertices[mIdx++] = mAlpha;
	}
}
