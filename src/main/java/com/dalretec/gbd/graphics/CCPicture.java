/*
 * Holds a picture as a byte buffer of RGB or RGBA bytes, row after row, ready for GL upload
 * through getPixels and the getGL methods. A picture is made from a size and format, or by
 * decoding an asset with BitmapFactory, which picks RGBA only when the bitmap has alpha.
 * drawPicture copies a region of another picture with nearest-point scaling and clipping, blending
 * by the static mode that every picture shares. fill paints every pixel with the colour set by
 * setColor.
 */
package com.dalretec.gbd.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.utils.CCBufferUtils;
import com.dalretec.gbd.utils.CCDisposable;
import com.dalretec.gbd.utils.CCGbdRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 内存中的图片, 像素按行从上到下存放 (与 GL 上传的格式相同)
 */
public class CCPicture implements CCDisposable {
	public enum Format {
		RGB888, RGBA8888
	}

	public enum Blending {
		None, SourceOver
	}

	// GL_RGB / GL_RGBA / GL_UNSIGNED_BYTE
	private static final int cGL_RGB = 0x1907;
	private static final int cGL_RGBA = 0x1908;
	private static final int cGL_UNSIGNED_BYTE = 0x1401;

	/**
	 * 绘制图片时的混合方式, 所有图片共用
	 */
	private static Blending mBlending = Blending.SourceOver;

	private int mWidth;
	private int mHeight;
	private Format mFormat;
	/**
	 * 每个像素的字节数
	 */
	private int mBpp;
	private ByteBuffer mPixels;

	/**
	 * fill 使用的颜色 (RGBA 各 0..255)
	 */
	private int mColorR, mColorG, mColorB, mColorA;

	public CCPicture(int width, int height, Format format) {
		create(width, height, format);
	}

	/**
	 * 解码图片文件 (PNG 数据)
	 */
	public CCPicture(FileHandle file) {
		InputStream in = file.read();
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
		}
		if (bitmap == null)
			throw new CCGbdRuntimeException("Couldn't load file: " + file.name());

		// A bitmap with alpha gives 4 bytes per pixel and one without gives 3; create allocates
		// width*height*bpp bytes before setPixels writes them.
		create(bitmap.getWidth(), bitmap.getHeight(), bitmap.hasAlpha() ? Format.RGBA8888 : Format.RGB888);
		setPixels(bitmap);
		// Once copied, the bitmap is recycled; the picture keeps only its own buffer.
		bitmap.recycle();
	}

	private void create(int width, int height, Format format) {
		mWidth = width;
		mHeight = height;
		mFormat = format;
		mBpp = (format == Format.RGB888) ? 3 : 4;
		mPixels = CCBufferUtils.newByteBuffer(width * height * mBpp);
	}

	/**
	 * 复制 Bitmap 的像素 (ARGB, 未预乘)
	 */
	public void setPixels(Bitmap bitmap) {
		// Reads the bitmap as packed ARGB ints with a stride of mWidth, so the bitmap must be at
		// least mWidth x mHeight.
		int[] argb = new int[mWidth * mHeight];
		bitmap.getPixels(argb, 0, mWidth, 0, 0, mWidth, mHeight);
		for (int i = 0; i < argb.length; i++) {
			int c = argb[i];
			int pos = i * mBpp;
			// Each ARGB int splits into R, G and B bytes, and into A from the top byte when the
			// picture is RGBA. Example: 0x80FF0000 is stored as FF 00 00 80.
			mPixels.put(pos, (byte) (c >> 16));
			mPixels.put(pos + 1, (byte) (c >> 8));
			mPixels.put(pos + 2, (byte) c);
			if (mBpp == 4)
				mPixels.put(pos + 3, (byte) (c >>> 24));
		}
	}

	public static Blending getBlending() {
		return mBlending;
	}

	public static void setBlending(Blending blending) {
		mBlending = blending;
	}

	/**
	 * 把 picture 中 (srcx, srcy) 起 width x height 的区域画到本图片的 (x, y)
	 */
	public void drawPicture(CCPicture picture, int x, int y, int srcx, int srcy, int width, int height) {
		// Source and destination sizes are equal, so nothing is scaled; only the argument order
		// differs from the full form.
		drawPicture(picture, srcx, srcy, width, height, x, y, width, height);
	}

	/**
	 * 把 picture 的源区域缩放 (最近点采样) 画到本图片的目标区域, 超出部分裁掉
	 */
	public void drawPicture(CCPicture picture, int srcx, int srcy, int srcWidth, int srcHeight, int dstx,
			int dsty, int dstWidth, int dstHeight) {
		for (int dy = 0; dy < dstHeight; dy++) {
			int ty = dsty + dy;
			// Nearest-point sampling. Example: a srcHeight of 10 drawn into a dstHeight of 20
			// gives sy = srcy + dy*10/20, so each source row is used twice.
			int sy = srcy + dy * srcHeight / dstHeight;
			// Rows outside either picture are skipped rather than clamped, so a region that lies
			// partly off either picture draws only its overlapping part.
			if (ty < 0 || ty >= mHeight || sy < 0 || sy >= picture.mHeight)
				continue;

			for (int dx = 0; dx < dstWidth; dx++) {
				int tx = dstx + dx;
				int sx = srcx + dx * srcWidth / dstWidth;
				if (tx < 0 || tx >= mWidth || sx < 0 || sx >= picture.mWidth)
					continue;

				int src = (sy * picture.mWidth + sx) * picture.mBpp;
				int r = picture.mPixels.get(src) & 0xFF;
				int g = picture.mPixels.get(src + 1) & 0xFF;
				int b = picture.mPixels.get(src + 2) & 0xFF;
				// An RGB source counts as fully opaque.
				int a = picture.mBpp == 4 ? picture.mPixels.get(src + 3) & 0xFF : 255;

				int dst = (ty * mWidth + tx) * mBpp;
				if (mBlending == Blending.SourceOver) {
					// 源图像素按 alpha 覆盖在目标像素上
					if (a == 0)
						continue;
					// Source-over with straight alpha: the destination alpha is reduced by the
					// source's share, and the sum gives the output alpha and the weights of the
					// colour average. Example: a white opaque destination under a black source
					// with alpha 128 gives da = 255-128 = 127, oa = 255, r = 255*127/255 = 127.
					int da = mBpp == 4 ? mPixels.get(dst + 3) & 0xFF : 255;
					da -= da * a / 255;
					// Zero source alpha was skipped above, so oa is at least 1 and the divisions
					// below cannot divide by zero.
					int oa = da + a;
					r = ((mPixels.get(dst) & 0xFF) * da + r * a) / oa;
					g = ((mPixels.get(dst + 1) & 0xFF) * da + g * a) / oa;
					b = ((mPixels.get(dst + 2) & 0xFF) * da + b * a) / oa;
					a = oa;
				}
				// With None, the source bytes replace the destination unchanged; an RGBA source
				// drawn into an RGB target loses its alpha.
				mPixels.put(dst, (byte) r);
				mPixels.put(dst + 1, (byte) g);
				mPixels.put(dst + 2, (byte) b);
				if (mBpp == 4)
					mPixels.put(dst + 3, (byte) a);
			}
		}
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public Format getFormat() {
		return mFormat;
	}

	/**
	 * 扩展成 2 的幂之前的原始宽高: 纹理自己记下, 图片不需要
	 */
	public void setOriginWidth(int width) {
	}

	public void setOriginHeight(int height) {
	}

	public void setColor(Color color) {
		// Components are expected in 0..1, and the int cast truncates, so 0.5 becomes 127.
		mColorR = (int) (color.r * 255);
		mColorG = (int) (color.g * 255);
		mColorB = (int) (color.b * 255);
		mColorA = (int) (color.a * 255);
	}

	/**
	 * 用 setColor 的颜色填满整张图片
	 */
	public void fill() {
		// total counts bytes, and the loop steps one pixel at a time.
		int total = mWidth * mHeight * mBpp;
		for (int pos = 0; pos < total; pos += mBpp) {
			mPixels.put(pos, (byte) mColorR);
			mPixels.put(pos + 1, (byte) mColorG);
			mPixels.put(pos + 2, (byte) mColorB);
			if (mBpp == 4)
				mPixels.put(pos + 3, (byte) mColorA);
		}
	}

	/**
	 * The internal format equals the pixel format, as GL ES 1.x requires.
	 */
	public int getGLInternalFormat() {
		return getGLFormat();
	}

	public int getGLFormat() {
		return mFormat == Format.RGB888 ? cGL_RGB : cGL_RGBA;
	}

	public int getGLType() {
		return cGL_UNSIGNED_BYTE;
	}

	public ByteBuffer getPixels() {
		return mPixels;
	}

	@Override
	public void dispose() {
		// After dispose, getPixels returns null, and drawPicture, setPixels or fill on this
		// picture throws NullPointerException.
		mPixels = null;
	}
}
