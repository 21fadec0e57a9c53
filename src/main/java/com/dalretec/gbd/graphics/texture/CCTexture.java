/*
 * Wraps an OpenGL ES texture object. Each constructor that builds data gets a handle from
 * createGLHandle and passes the CCTextureData to load, which uploads it either as a picture or as
 * compressed data. A picture whose size is not a power of two is copied into a larger power-of-two
 * picture. Its original size is kept in originW/originH, while the texture data, and so
 * getWidth/getHeight, report the padded size. Filter and wrap settings are cached in fields and
 * re-applied after every load, so reload can create a fresh handle and restore them. draw patches
 * unmanaged textures, and dispose deletes the handle and drops the data.
 */
package com.dalretec.gbd.graphics.texture;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.utils.CCFileTextureData;
import com.dalretec.gbd.graphics.utils.CCMipMapGenerator;
import com.dalretec.gbd.graphics.utils.CCPictureTextureData;
import com.dalretec.gbd.math.MathUtils;
import com.dalretec.gbd.utils.CCBufferUtils;
import com.dalretec.gbd.utils.CCDisposable;
import com.dalretec.gbd.utils.CCGbdRuntimeException;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * 纹理类
 * 
 */
public class CCTexture implements CCDisposable {

	/**
	 * 纹理过滤器
	 */
	public enum TextureFilter {
		Nearest(GL10.GL_NEAREST), Linear(GL10.GL_LINEAR), MipMap(GL10.GL_LINEAR_MIPMAP_LINEAR),
		MipMapNearestNearest(GL10.GL_NEAREST_MIPMAP_NEAREST), MipMapLinearNearest(GL10.GL_LINEAR_MIPMAP_NEAREST),
		MipMapNearestLinear(GL10.GL_NEAREST_MIPMAP_LINEAR), MipMapLinearLinear(GL10.GL_LINEAR_MIPMAP_LINEAR);

		final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}

		/**
		 * True for every constant except Nearest and Linear, since the remaining five use mipmap
		 * sampling.
		 */
		public boolean isMipMap() {
			return glEnum != GL10.GL_NEAREST && glEnum != GL10.GL_LINEAR;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	/**
	 * 纹理包装模式
	 */
	public enum TextureWrap {
		ClampToEdge(GL10.GL_CLAMP_TO_EDGE), Repeat(GL10.GL_REPEAT);

		final int glEnum;

		TextureWrap(int glEnum) {
			this.glEnum = glEnum;
		}

		public int getGLEnum() {
			return glEnum;
		}
	}

	/**
	 * 0 means no texture object; dispose sets it back to 0 and returns early when it is already 0.
	 */
	int glHandle;
	TextureFilter minFilter = TextureFilter.Linear;
	TextureFilter magFilter = TextureFilter.Linear;
	TextureWrap uWrap = TextureWrap.ClampToEdge;
	TextureWrap vWrap = TextureWrap.ClampToEdge;
	CCTextureData textureData;

	/**
	 * 原始宽度
	 */
	int originW;

	/**
	 * 原始高度
	 */
	int originH;

	/**
	 * Static, so it affects uploads for every texture; it is only consulted when Gbd.gl20 is null.
	 */
	private static boolean enforcePotImages = true;
	/**
	 * One buffer shared by every instance for glGenTextures and glDeleteTextures.
	 */
	private final static IntBuffer buffer = CCBufferUtils.newIntBuffer(1);

	/**
	 * A file whose name contains ".etc1" skips create, leaving glHandle 0 and textureData null.
	 */
	public CCTexture(FileHandle file, CCPicture.Format format, boolean useMipMaps) {

		// 2D
		if (!file.name().contains(".etc1"))
			create(new CCFileTextureData(file, null, format, useMipMaps));
	}

	/**
	 * Creates a new texture from the given {@link CCTextureData}.
	 * 
	 * @param data
	 *            the TextureData
	 */
	public CCTexture(CCTextureData data) {
		create(data);
	}

	private void create(CCTextureData data) {
		glHandle = createGLHandle();
		load(data);
	}

	/** @return a newly generated OpenGL texture handle. */
	public static int createGLHandle() {
		((Buffer) buffer).position(0);
		((Buffer) buffer).limit(buffer.capacity());
		// Position and limit are reset first so the full capacity is writable; the handle is then
		// read back with an absolute get(0).
		Gbd.gl.glGenTextures(1, buffer);
		return buffer.get(0);
	}

	public void load(CCTextureData data) {
		// On the first load textureData is null, so this check only applies when replacing data.
		if (this.textureData != null && this.textureData.isManaged() != data.isManaged())
			throw new CCGbdRuntimeException("New data must have the same managed status as the old data");
		this.textureData = data;

		if (data.getType() == CCTextureData.TextureDataType.Picture) {

			CCPicture picture = data.getPicture();

			int originWidth = picture.getWidth();
			int originHeight = picture.getHeight();

			// Example: a 100x60 picture becomes a 128x64 picture with the original copied into its
			// top-left region.
			if (!MathUtils.isPowerOfTwo(originWidth) || !MathUtils.isPowerOfTwo(originHeight)) {

				// 扩展到 2 的幂尺寸
				int width = MathUtils.nextPowerOfTwo(originWidth);
				int height = MathUtils.nextPowerOfTwo(originHeight);

				CCPicture resized = new CCPicture(width, height, picture.getFormat());
				resized.drawPicture(picture, 0, 0, originWidth, originHeight, 0, 0, originWidth, originHeight);

				// The source is disposed and the data now reports 128x64, so getWidth returns 128
				// while getOriginWidth returns 100.
				picture.dispose();
				textureData.setWidth(width);
				textureData.setHeight(height);

				picture = resized;

				// 设置实际原始宽高
				picture.setOriginWidth(originWidth);
				picture.setOriginHeight(originHeight);
			}

			// 设置原始宽高
			originW = originWidth;
			originH = originHeight;

			// 关联并上传纹理数据
			uploadImageData(picture);
			// After upload the picture is disposed and consumePicture is called.
			picture.dispose();
			textureData.consumePicture();

			// Re-applies the cached filter and wrap; both calls bind this texture.
			setFilter(minFilter, magFilter);
			setWrap(uWrap, vWrap);
		}

		if (data.getType() == CCTextureData.TextureDataType.Compressed) {

			// Binding first makes uploadCompressedData write into this handle.
			Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);

			data.uploadCompressedData();

			setFilter(minFilter, magFilter);

			setWrap(uWrap, vWrap);
		}
	}

	private void uploadImageData(CCPicture picture) {

		// With enforcement on and no GL20 context, a width or height that is not a power of two
		// throws instead of uploading.
		if (enforcePotImages && Gbd.gl20 == null) {
			if (!MathUtils.isPowerOfTwo(textureData.getWidth()) || !MathUtils.isPowerOfTwo(textureData.getHeight())) {
				throw new CCGbdRuntimeException("texture width and height must be powers of two");
			}
		}

		boolean disposePicture = false;

		// Format conversion draws with blending set to None so pixels are copied, not mixed with
		// the new picture; the global blending mode is restored afterwards.
		if (textureData.getFormat() != picture.getFormat()) {

			CCPicture tmp = new CCPicture(picture.getWidth(), picture.getHeight(), textureData.getFormat());

			CCPicture.Blending blend = CCPicture.getBlending();

			CCPicture.setBlending(CCPicture.Blending.None);

			tmp.drawPicture(picture, 0, 0, 0, 0, picture.getWidth(), picture.getHeight());

			CCPicture.setBlending(blend);

			picture = tmp;
			disposePicture = true;
		}

		Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
		// disposePicture tells the mipmap generator whether the picture passed in is the temporary
		// converted copy.
		if (textureData.useMipMaps()) {

			CCMipMapGenerator.generateMipMap(picture, picture.getWidth(), picture.getHeight(), disposePicture);
		} else {

			Gbd.gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, picture.getGLInternalFormat(), picture.getWidth(), picture.getHeight(), 0, picture.getGLFormat(),
					picture.getGLType(), picture.getPixels());

			if (disposePicture)
				picture.dispose();
		}
	}

	/** Creates a new OpenGL handle and loads the texture data again. */
	public void reload() {

		// Unmanaged data cannot be reloaded, so a new picture of the same size and format is
		// uploaded and the previous pixel contents are not restored.
		if (!textureData.isManaged()) {

			glHandle = createGLHandle();

			CCTextureData data = new CCPictureTextureData(new CCPicture(textureData.getWidth(), textureData.getHeight(), textureData.getFormat()), null,
					false, true);
			load(data);

		} else {
			glHandle = createGLHandle();
			load(textureData);
		}
	}

	public void bind() {
		Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
	}

	public void bind(int unit) {

		// Selects unit GL_TEXTURE0 + unit, which stays active after this returns.
		Gbd.gl.glActiveTexture(GL10.GL_TEXTURE0 + unit);
		Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
	}

	public void draw(CCPicture picture, int x, int y) {

		// Managed textures are rejected. Otherwise the picture's pixels are written into level 0
		// with their top-left corner at x, y.
		if (textureData.isManaged())
			throw new CCGbdRuntimeException("can't draw to a managed texture");

		Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
		Gbd.gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, picture.getWidth(), picture.getHeight(), picture.getGLFormat(), picture.getGLType(), picture
				.getPixels());
	}

	public void draw(CCPicture picture, int x, int y, int w, int h) {

		if (textureData.isManaged())
			throw new CCGbdRuntimeException("can't draw to a managed texture");

		Gbd.gl.glBindTexture(GL10.GL_TEXTURE_2D, glHandle);
		// Like the overload above, but the region size comes from w and h instead of the picture.
		Gbd.gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, w, h, picture.getGLFormat(), picture.getGLType(), picture.getPixels());
	}

	/**
	 * After padding in load this is the power-of-two size, not the source size.
	 */
	public int getWidth() {
		return textureData.getWidth();
	}

	public int getHeight() {
		return textureData.getHeight();
	}

	/**
	 * 获取原始宽度
	 */
	public int getOriginWidth() {

		return originW;
	}

	/**
	 * 获取原始高度
	 */
	public int getOriginHeight() {

		return originH;
	}

	public TextureFilter getMinFilter() {
		return minFilter;
	}

	public TextureFilter getMagFilter() {
		return magFilter;
	}

	public TextureWrap getUWrap() {
		return uWrap;
	}

	public TextureWrap getVWrap() {
		return vWrap;
	}

	public CCTextureData getTextureData() {
		return textureData;
	}

	public boolean isManaged() {
		return textureData.isManaged();
	}

	public int getTextureObjectHandle() {
		return glHandle;
	}

	/**
	 * Changes the current texture binding as a side effect of bind().
	 */
	public void setWrap(TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		bind();
		Gbd.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, u.getGLEnum());
		Gbd.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, v.getGLEnum());
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		bind();
		Gbd.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.getGLEnum());
		Gbd.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.getGLEnum());
	}

	@Override
	public void dispose() {
		if (this.glHandle == 0) {
			return;
		}

		// Absolute put, so the shared buffer's position does not matter here.
		buffer.put(0, glHandle);
		Gbd.gl.glDeleteTextures(1, buffer);

		// Also disposes any picture still held by the texture data.
		if (textureData.getPicture() != null) {
			textureData.getPicture().dispose();
		}
		textureData = null;
		glHandle = 0;
	}

	/**
	 * Applies to uploads made after the call, for all textures.
	 */
	public static void setEnforcePotImages(boolean enforcePotImages) {
		CCTexture.enforcePotImages = enforcePotImages;
	}

	public CCTexture(FileHandle file) {

		// A null format is passed on to CCFileTextureData.
		this(file, null, false);
	}

	public CCTexture(String internalPath) {
		this(Gbd.files.internal(internalPath));
	}

	public CCTexture(FileHandle file, boolean useMipMaps) {
		this(file, null, useMipMaps);
	}

	public CCTexture(CCPicture picture) {
		this(picture, null, false);
	}

	public CCTexture(CCPicture picture, boolean useMipMaps) {
		this(new CCPictureTextureData(picture, null, useMipMaps, false));
	}

	public CCTexture(CCPicture picture, CCPicture.Format format, boolean useMipMaps) {
		this(new CCPictureTextureData(picture, format, useMipMaps, false));
	}

	/**
	 * Builds a new CCPicture of the given size and format and uploads it as this texture's data.
	 */
	public CCTexture(int width, int height, CCPicture.Format format) {
		this(new CCPictureTextureData(new CCPicture(width, height, format), null, false, true));
	}
}
