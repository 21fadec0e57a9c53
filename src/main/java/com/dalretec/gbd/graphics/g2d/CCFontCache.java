/*
 * Draws each character once with an Android Paint into a small bitmap, copies it into 512x512
 * texture pages, and remembers where it landed; later uses only read from the pages. init must run
 * first, then initGL once a GL surface exists, because the page array is allocated there. Each
 * frame, writeString queues character instances centred on a point. onDraw emits those of one
 * depth through a CCSpriteBatch, and clear empties the queue for the next frame.
 */
package com.dalretec.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTexture;

import java.util.HashMap;

/**
 * 文字缓冲: 每个字只用系统字体画一次到纹理页上, 之后从纹理页绘制
 */
public class CCFontCache {
	private static final int cPageSize = 512;

	/**
	 * 一帧最多写入的字数
	 */
	private int mMaxChars;
	private int mPageCount;

	private Paint mPaint;
	/**
	 * 字的高度和基线位置
	 */
	private int mCellHeight;
	private float mAscent;

	private CCTexture[] mPage = new CCTexture[0];
	/**
	 * Packing cursor: glyphs fill a row left to right, rows are mCellHeight tall, and a full page
	 * moves the cursor to the top of the next page.
	 */
	private int mCurPage, mCurX, mCurY;
	private HashMap<Character, Glyph> mGlyphs = new HashMap<Character, Glyph>();

	/**
	 * 本帧写入的字
	 */
	private CharData[] mChars = new CharData[0];
	private int mCharTotal = 0;

	/**
	 * 纹理页上的一个字
	 */
	private class Glyph {
		int mPage;
		int mSrcX, mSrcY, mWidth;
		float mAdvance;
	}

	private class CharData {
		Glyph mGlyph;
		float mX, mY, mScale;
		int mDepth;
		float mRed, mGreen, mBlue, mAlpha;
	}

	public void init(int maxChars, int pageCount, int fontSize) {
		mMaxChars = maxChars;
		mPageCount = pageCount;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(Typeface.DEFAULT);
		mPaint.setTextSize(fontSize);
		mPaint.setColor(0xFFFFFFFF);

		// 字高取字号的 1.25 倍, 基线在字号处
		mAscent = fontSize;
		// Example: fontSize 24 gives baseline 24 and cell height 30; integer division makes
		// fontSize 25 give 31.
		mCellHeight = fontSize * 5 / 4;

		// These slots are created once here and overwritten by writeString every frame.
		mChars = new CharData[maxChars];
		for (int i = 0; i < maxChars; i++)
			mChars[i] = new CharData();
	}

	/**
	 * GL 表面创建后调用: 纹理页随用随建, 字重新画
	 */
	public void initGL() {
		mPage = new CCTexture[mPageCount];
		// Cached glyph positions point into the discarded pages, so the map is emptied and each
		// glyph is redrawn on its next use.
		mGlyphs.clear();
		mCurPage = 0;
		mCurX = 0;
		mCurY = 0;
	}

	/**
	 * 取回一个字, 还没画过就画到纹理页上; 纹理页满了返回 null
	 */
	private Glyph getGlyph(char c) {
		Glyph glyph = mGlyphs.get(c);
		if (glyph != null)
			return glyph;

		String str = String.valueOf(c);
		float advance = mPaint.measureText(str);
		// One pixel of padding after the rounded-up advance: an advance of 12.3 gives a cell 14
		// wide.
		int width = (int) Math.ceil(advance) + 1;

		if (mCurX + width > cPageSize) {
			mCurX = 0;
			mCurY += mCellHeight;
		}
		if (mCurY + mCellHeight > cPageSize) {
			mCurPage++;
			mCurX = 0;
			mCurY = 0;
		}
		// Once the cursor has passed the last page, every new character returns null and
		// writeString skips it, while characters already cached keep working.
		if (mCurPage >= mPageCount)
			return null;

		if (mPage[mCurPage] == null)
			mPage[mCurPage] = new CCTexture(cPageSize, cPageSize, CCPicture.Format.RGBA8888);

		// The character is drawn on its baseline into a bitmap of exactly its cell size, copied
		// into the page at the cursor, and both temporary images are released.
		Bitmap bitmap = Bitmap.createBitmap(width, mCellHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(str, 0, mAscent, mPaint);
		CCPicture picture = new CCPicture(width, mCellHeight, CCPicture.Format.RGBA8888);
		picture.setPixels(bitmap);
		bitmap.recycle();
		mPage[mCurPage].draw(picture, mCurX, mCurY);
		picture.dispose();

		glyph = new Glyph();
		glyph.mPage = mCurPage;
		glyph.mSrcX = mCurX;
		glyph.mSrcY = mCurY;
		glyph.mWidth = width;
		glyph.mAdvance = advance;
		mGlyphs.put(c, glyph);

		mCurX += width;
		return glyph;
	}

	/**
	 * 在本帧写入一行文字, (x, y) 为文字的中心 (480x800 逻辑坐标, y 向下), scale 1 为 init 的字号
	 */
	public void writeString(String text, float x, float y, int depth, float scale, float r, float g, float b, float a) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			Glyph glyph = getGlyph(text.charAt(i));
			if (glyph != null)
				width += glyph.mAdvance * scale;
		}

		// Centring example: a string 40 units wide at x 240 starts at 220; the top edge sits half
		// a scaled cell above y.
		float charX = x - width / 2;
		float charY = y - mCellHeight * scale / 2;
		// Stops silently once mMaxChars characters have been written this frame; characters with
		// no glyph take no slot and add no width.
		for (int i = 0; i < text.length() && mCharTotal < mMaxChars; i++) {
			Glyph glyph = getGlyph(text.charAt(i));
			if (glyph == null)
				continue;

			CharData data = mChars[mCharTotal++];
			data.mGlyph = glyph;
			data.mX = charX;
			data.mY = charY;
			data.mScale = scale;
			data.mDepth = depth;
			data.mRed = r;
			data.mGreen = g;
			data.mBlue = b;
			data.mAlpha = a;
			charX += glyph.mAdvance * scale;
		}
	}

	/**
	 * 画出本帧写在这个深度的字
	 */
	public void onDraw(CCSpriteBatch spriteBatch, int depth) {
		int appHeight = Gbd.graphics.getAppHeight();

		// Every call scans all characters written this frame, so calling once per depth draws each
		// character exactly once.
		for (int i = 0; i < mCharTotal; i++) {
			CharData data = mChars[i];
			if (data.mDepth != depth)
				continue;

			Glyph glyph = data.mGlyph;
			spriteBatch.setColor(data.mRed, data.mGreen, data.mBlue, data.mAlpha);
			// Converts the y-down top edge to a y-up bottom edge: with app height 800, mY 100,
			// cell 30 and scale 1, the quad's bottom is at 670. Origin 0,0 makes scaling grow from
			// that corner.
			spriteBatch.draw(mPage[glyph.mPage], data.mX, appHeight - (data.mY + mCellHeight * data.mScale), 0, 0,
					glyph.mWidth, mCellHeight, data.mScale, data.mScale, 0, glyph.mSrcX, glyph.mSrcY, glyph.mWidth,
					mCellHeight, false, false);
		}
	}

	/**
	 * 清空本帧的字
	 */
	public void clear() {
		mCharTotal = 0;
	}
}
