/*
 * Keeps a fixed number of sprite layers, each a CCSprite paired with a TextData record holding
 * visibility, centre position in 16.16 fixed point, colour, scale, rotation, flip, origin and
 * depth. initText sizes both arrays. Each load method first closes whatever the layer held, then
 * creates a texture, registers it in the shared texture cache under key
 * mTextTotal*canvasLayer+textLayer, centres the sprite's origin and resets the layer's record.
 * Setters adjust the record, and onDraw or onDrawActionText turn it into a spriteBatch.draw call,
 * converting Y by subtracting from the app height. closeText and closeTextAll drop the cache entry
 * and mark the layer empty with mTextId -1.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.graphics.texture.CCTextureCache;
import com.dalretec.gbd.graphics.texture.TextureCacheData;

public class CCTextManager 
{
	/**
	 * Sprites indexed by layer; each TextData's mTextId indexes back into this array.
	 */
	CCSprite[]	mText		= null;

	TextData[]	mTextData	= null;

	/**
	 * Layer count, also the multiplier in every cache key, so it must not change between loading
	 * and closing a layer.
	 */
	public int	mTextTotal	= 0;

	/**
	 * Must run before any other method; every layer starts empty (mTextId -1) and hidden.
	 */
	public final void initText(int textLayer)
	{
		mTextTotal = textLayer;

		mText = new CCSprite[textLayer];

		mTextData = new TextData[textLayer];

		for (int i = 0; i < textLayer; i++)
		{
			mText[i] = new CCSprite();
			mTextData[i] = new TextData();
		}

	}

	/**
	 * Set lazily from Gbd.textureCache by getTextureCache, which only closeText and closeTextAll
	 * call; the load methods rely on their opening closeText call to set it before use.
	 */
	private CCTextureCache	mTextureCache	= null;

	/**
	 * 获取纹理缓冲区
	 */
	private final void getTextureCache()
	{
		if (mTextureCache == null)
		{
			mTextureCache = Gbd.textureCache;
		}
	}

	/**
	 * 状态Text文字对象图片绘制
	 * 
	 * @param spriteBatch
	 *            CCSpriteBatch绘制对象
	 * @param depth
	 *            深度
	 */
	public final void onDraw(CCSpriteBatch spriteBatch, int depth)
	{
		float lTextWidth = 0, lTextHeight = 0;
		float lTextOriginX = 0, lTextOriginY = 0;

		// Canvas-wide offsets are added to every layer drawn here, but not by onDrawActionText.
		int lTextXVal = CCCanvas.mTextOffsetX;
		int lTextYVal = CCCanvas.mTextOffsetY;
		int lTextId = -1;
		int lAppHeight = Gbd.graphics.getAppHeight();

		for (int i = 0; i < mTextTotal; i++)
		{
			if (mTextData[i].mIsVisible)
			{
				// Only layers whose depth matches the caller's pass are drawn, so each depth needs
				// its own call.
				if (mTextData[i].mDepth != depth)
				{
					continue;
				}

				// Only the low 16 bits of the id index the sprite array.
				lTextId = mTextData[i].mTextId & 0x0000FFFF;

				// With a flip the pivot is mirrored across the sprite: width 100 and origin 30
				// become 70 when flipped.
				if (mTextData[i].mFlipX == false)
				{
					// An assigned origin replaces the sprite's own centred origin.
					if (mTextData[i].mIsAssignOrigin == false)
					{
						lTextOriginX = mText[lTextId].getOriginX();
					}
					else
					{
						lTextOriginX = mTextData[i].mOriginX;
					}
				}
				else
				{
					if (mTextData[i].mIsAssignOrigin == false)
					{
						lTextOriginX = mText[lTextId].getWidth() - mText[lTextId].getOriginX();
					}
					else
					{
						lTextOriginX = mText[lTextId].getWidth() - mTextData[i].mOriginX;
					}
				}

				if (mTextData[i].mFlipY == false)
				{
					if (mTextData[i].mIsAssignOrigin == false)
					{
						lTextOriginY = mText[lTextId].getOriginY();
					}
					else
					{
						lTextOriginY = mTextData[i].mOriginY;
					}
				}
				else
				{
					if (mTextData[i].mIsAssignOrigin == false)
					{
						lTextOriginY = mText[lTextId].getHeight() - mText[lTextId].getOriginY();
					}
					else
					{
						lTextOriginY = mText[lTextId].getHeight() - mTextData[i].mOriginY;
					}
				}

				lTextWidth = mText[lTextId].getWidth();
				lTextHeight = mText[lTextId].getHeight();

				// Each layer is tinted by its own colour; the defaults of 1 draw the texture
				// untinted.
				spriteBatch.setColor(mTextData[i].mRed, mTextData[i].mGreen, mTextData[i].mBlue, mTextData[i].mAlpha);

				// Positions are stored with Y growing downward and converted to the batch's Y-up
				// space: app height 480, centre Y 50, height 40, origin Y 20 and no offset give
				// 480-(50+40-20)=410, the bottom edge; X is the centre minus the origin.
				spriteBatch.draw(mText[lTextId].getTexture(), (mTextData[i].mXVal >> 16) + lTextXVal - lTextOriginX,
						lAppHeight - ((mTextData[i].mYVal >> 16) + lTextYVal + lTextHeight - lTextOriginY),
						lTextOriginX, lTextOriginY, lTextWidth, lTextHeight, mTextData[i].mScaleX,
						mTextData[i].mScaleY, mTextData[i].mRotation, (int)mText[lTextId].getSrcX(),
						(int)mText[lTextId].getSrcY(), (int)lTextWidth, (int)lTextHeight, mTextData[i].mFlipX,
						mTextData[i].mFlipY);
			}

		}
	}

	/**
	 * Draws only layer 0, without a depth filter, canvas offsets, id masking or flip-mirrored
	 * origins; CCActionCache uses it for its fade overlay.
	 */
	public final void onDrawActionText(CCSpriteBatch spriteBatch)
	{
		int lTextSrcX = 0, lTextSrcY = 0;
		float lTextWidth = 0, lTextHeight = 0;
		float lTextOriginX = 0, lTextOriginY = 0;

		if (mTextData[0].mIsVisible)
		{
			int lTextId = mTextData[0].mTextId;

			lTextSrcX = (int)mText[lTextId].getSrcX();
			lTextSrcY = (int)mText[lTextId].getSrcY();

			lTextWidth = mText[lTextId].getWidth();
			lTextHeight = mText[lTextId].getHeight();

			spriteBatch.setColor(mTextData[0].mRed, mTextData[0].mGreen, mTextData[0].mBlue, mTextData[0].mAlpha);

			lTextOriginX = mText[lTextId].getOriginX();
			lTextOriginY = mText[lTextId].getOriginY();

			spriteBatch.draw(mText[lTextId].getTexture(), (mTextData[0].mXVal >> 16) - lTextOriginX,
					Gbd.graphics.getAppHeight()
							- ((mTextData[0].mYVal >> 16) + mText[lTextId].getHeight() - lTextOriginY), lTextOriginX,
					lTextOriginY, lTextWidth, lTextHeight, mTextData[0].mScaleX, mTextData[0].mScaleY,
					mTextData[0].mRotation, lTextSrcX, lTextSrcY, (int)lTextWidth, (int)lTextHeight, mTextData[0].mFlipX,
					mTextData[0].mFlipY);
		}
	}

	/**
	 * Shorthand for the full file-based loadText with zero offsets.
	 */
	public final void loadText(String nameid, int txLayer, int canvasLayer, int txDepth)
	{
		loadText(nameid, txLayer, canvasLayer, txDepth, 0, 0);
	}

	/**
	 * 加载指定的文字图片
	 * 
	 * @param nameID
	 */
	public final void loadText(String nameID, int textLayer, int canvasLayer, int txDepth, int offsetx, int offsety)
	{
		/* 先关闭纹理 */
		closeText(textLayer, canvasLayer);

		CCTexture textTexture = new CCTexture(CCCanvas.getBgFileFullName(nameID));
		// The cache key is mTextTotal*canvasLayer+textLayer; closeText removes the same key, from the
		// saved mTextSegmentId (canvasLayer).
		TextureCacheData pBGTextureData = new TextureCacheData(1, mTextTotal * canvasLayer
				+ textLayer);

		// When the key is already cached, the existing entry stays and the texture built above is
		// given to the sprite without being registered.
		if (mTextureCache.checkIsLoad(pBGTextureData) == false)
		{
			mTextureCache.addTexture(pBGTextureData, textTexture);
		}

		int textWidth = textTexture.getOriginWidth();
		int textHeight = textTexture.getOriginHeight();

		// 设置纹理
		mText[textLayer].setRegion(textTexture);

		// 加载图片所在片段的ID备注
		mText[textLayer].setSegmentId(textLayer);
		// 指定的纹理的X,Y轴的中心
		mText[textLayer].setOrigin((int)(textWidth * 0.5f), (int)(textHeight * 0.5f));
		// 指定的纹理的X,Y方向大小
		mText[textLayer].setBounds(0, 0, textWidth, textHeight);
		// 指定的纹理的截取区域
		mText[textLayer].setRegion(0, 0, textWidth, textHeight);

		// 指定的纹理的碰撞范围
		mText[textLayer].setHitRangle(textWidth / 2, textWidth / 2, textHeight / 2, textHeight / 2, 0, 0);

		// 重置状态Text数据
		mTextData[textLayer].init();
		// 状态Text文字是否显示
		mTextData[textLayer].mIsVisible = true;

		// 状态Text文字ID
		mTextData[textLayer].mTextId = textLayer;

		// 图片所在的片段ID
		mTextData[textLayer].mTextSegmentId = canvasLayer;

		// 状态Text文字位置,字母Text绘参阅点中心位置
		mTextData[textLayer].mXVal = ((int)(textWidth * 0.5f) + offsetx) << 16;
		// The centre is stored in 16.16 fixed point: height 64 and offset 10 give (32+10)<<16,
		// which getTextYVal reads back as 10.
		mTextData[textLayer].mYVal = ((int)(textHeight * 0.5f) + offsety) << 16;

		// 状态Text文字宽度
		mTextData[textLayer].mTextWidth = textWidth;

		// 状态Text文字高度
		mTextData[textLayer].mTextHeight = textHeight;

		mTextData[textLayer].mDepth = txDepth;
	}

	/**
	 * 动态创建一个空的Textture
	 * 
	 * @param width
	 * @param height
	 */
	public final void loadText(int width, int height, int textLayer, int canvasLayer, int txDepth, int offsetx,
			int offsety, CCPicture.Format format)
	{
		/* 先关闭纹理 */
		closeText(textLayer, canvasLayer);

		// A blank texture of the given size and format replaces the file read; every other step
		// matches the file-based loadText.
		CCTexture textTexture = new CCTexture(width, height, format);
		TextureCacheData pBGTextureData = new TextureCacheData(1, mTextTotal * canvasLayer
				+ textLayer);

		if (mTextureCache.checkIsLoad(pBGTextureData) == false)
		{
			mTextureCache.addTexture(pBGTextureData, textTexture);
		}

		int textWidth = textTexture.getOriginWidth();
		int textHeight = textTexture.getOriginHeight();

		// 设置纹理
		mText[textLayer].setRegion(textTexture);

		// 加载图片所在片段的ID备注
		mText[textLayer].setSegmentId(textLayer);
		// 指定的纹理的X,Y轴的中心
		mText[textLayer].setOrigin((int)(textWidth * 0.5f), (int)(textHeight * 0.5f));
		// 指定的纹理的X,Y方向大小
		mText[textLayer].setBounds(0, 0, textWidth, textHeight);
		// 指定的纹理的截取区域
		mText[textLayer].setRegion(0, 0, textWidth, textHeight);

		// 指定的纹理的碰撞范围
		mText[textLayer].setHitRangle(textWidth / 2, textWidth / 2, textHeight / 2, textHeight / 2, 0, 0);

		// 重置状态Text数据
		mTextData[textLayer].init();
		// 状态Text文字是否显示
		mTextData[textLayer].mIsVisible = true;

		// 状态Text文字ID
		mTextData[textLayer].mTextId = textLayer;

		// 图片所在的片段ID
		mTextData[textLayer].mTextSegmentId = canvasLayer;

		// 状态Text文字位置,字母Text绘参阅点中心位置
		mTextData[textLayer].mXVal = ((int)(textWidth * 0.5f) + offsetx) << 16;
		mTextData[textLayer].mYVal = ((int)(textHeight * 0.5f) + offsety) << 16;

		// 状态Text文字宽度
		mTextData[textLayer].mTextWidth = textWidth;

		// 状态Text文字高度
		mTextData[textLayer].mTextHeight = textHeight;

		mTextData[textLayer].mDepth = txDepth;

	}

	/**
	 * Fills layer 0 with a blank RGBA8888 texture of the given size, placed with no offset so its
	 * centre sits at half the width and height.
	 */
	public final void loadTextForAction(int width, int height, int txDepth, int canvasLayer)
	{
		// Layer 0 is the only layer onDrawActionText draws.
		int textLayer = 0;
		/* 先关闭纹理 */
		closeText(textLayer, canvasLayer);

		CCTexture textTexture = new CCTexture(width, height, CCPicture.Format.RGBA8888);
		TextureCacheData pBGTextureData = new TextureCacheData(1, mTextTotal * canvasLayer
				+ textLayer);

		if (mTextureCache.checkIsLoad(pBGTextureData) == false)
		{
			mTextureCache.addTexture(pBGTextureData, textTexture);
		}

		int textWidth = textTexture.getOriginWidth();
		int textHeight = textTexture.getOriginHeight();

		// 设置纹理
		mText[textLayer].setRegion(textTexture);

		// 加载图片所在片段的ID备注
		mText[textLayer].setSegmentId(textLayer);
		// 指定的纹理的X,Y轴的中心
		mText[textLayer].setOrigin((int)(textWidth * 0.5f), (int)(textHeight * 0.5f));
		// 指定的纹理的X,Y方向大小
		mText[textLayer].setBounds(0, 0, textWidth, textHeight);
		// 指定的纹理的截取区域
		mText[textLayer].setRegion(0, 0, textWidth, textHeight);

		// 指定的纹理的碰撞范围
		mText[textLayer].setHitRangle(textWidth / 2, textWidth / 2, textHeight / 2, textHeight / 2, 0, 0);

		// 重置状态Text数据
		mTextData[textLayer].init();
		// 状态Text文字是否显示
		mTextData[textLayer].mIsVisible = true;

		// 状态Text文字ID
		mTextData[textLayer].mTextId = textLayer;

		// 图片所在的片段ID
		mTextData[textLayer].mTextSegmentId = canvasLayer;

		// 状态Text文字位置,字母Text绘参阅点中心位置
		mTextData[textLayer].mXVal = (int)((textWidth * 0.5f)) << 16;
		mTextData[textLayer].mYVal = (int)((textHeight * 0.5f)) << 16;

		// 状态Text文字宽度
		mTextData[textLayer].mTextWidth = textWidth;

		// 状态Text文字高度
		mTextData[textLayer].mTextHeight = textHeight;

		mTextData[textLayer].mDepth = txDepth;

	}

	/**
	 * Copies a picture into the layer's live texture at (x, y); an empty layer is skipped.
	 */
	public final void updateTexture(int txLayer, CCPicture picture, int x, int y)
	{
		if (mTextData[txLayer].mTextId != -1)
		{
			mText[txLayer].texture.draw(picture, x, y);
		}
	}

	/**
	 * Same as above, with a width and height passed through to the texture draw.
	 */
	public final void updateTexture(int txLayer, CCPicture picture, int x, int y, int w, int h)
	{
		if (mTextData[txLayer].mTextId != -1)
		{
			mText[txLayer].texture.draw(picture, x, y, w, h);
		}
	}

	/**
	 * 关闭状态显示文字
	 * 
	 * @param textLayer
	 *            文字层类别
	 */
	public final void closeText(int textLayer, int canvasLayer)
	{
		getTextureCache();
		// An empty layer (mTextId -1) is left untouched.
		if (mTextData[textLayer].mTextId != -1)
		{
			/* 关闭指定的纹理 */
			TextureCacheData pBGTextureData = new TextureCacheData(1, mTextTotal * mTextData[textLayer].mTextSegmentId
					+ textLayer);
			// The key is rebuilt from the segment id saved at load time, so it matches the key the
			// load method used.
			mTextureCache.removeTexture(pBGTextureData);

			mTextData[textLayer].init();
			mText[textLayer].setSegmentId(-1);
			mTextData[textLayer].mIsVisible = false;
		}
	}

	/**
	 * 关闭所有的状态显示文字
	 * 
	 * @param canvasLayer
	 */
	public final void closeTextAll(int canvasLayer)
	{
		getTextureCache();

		// Applies the closeText teardown to every loaded layer, each key coming from that layer's
		// saved segment id.
		for (int i = 0; i < mTextTotal; i++)
		{
			if (mTextData[i].mTextId != -1)
			{
				/* 关闭指定的纹理 */
				TextureCacheData pBGTextureData = new TextureCacheData(1, mTextTotal * mTextData[i].mTextSegmentId + i);

				mTextureCache.removeTexture(pBGTextureData);
				mTextData[i].init();
				mText[i].setSegmentId(-1);
				mTextData[i].mIsVisible = false;
			}
		}
	}

	/**
	 * 取回状态Text文字对象
	 */
	public final CCTexture getTextTexture(int txLayer)
	{
		// Returns null for an empty layer.
		return mTextData[txLayer].mTextId == -1 ? null : mText[txLayer].texture;
	}

	/**
	 * 设置状态Text文字是否绘制
	 */
	public final void setTextVisible(int txLayer, boolean visible)
	{
		// Only toggles drawing; nothing is loaded or closed.
		mTextData[txLayer].mIsVisible = visible;
	}

	/**
	 * 取回状态Text文字是否绘制
	 */
	public final boolean getTextVisible(int txLayer)
	{
		return mTextData[txLayer].mIsVisible;
	}

	/**
	 * 设置状态Text文字位置
	 */
	public final void setTextXVal(int txLayer, int xVal)
	{
		// Stores the centre, not the left edge: width 64 and xVal 10 give (32+10)<<16.
		mTextData[txLayer].mXVal = ((mTextData[txLayer].mTextWidth >> 1) + xVal) << 16;
	}

	/**
	 * 取回状态Text文字位置
	 */
	public final int getTextXVal(int txLayer)
	{
		// The inverse of setTextXVal: the left edge in pixels.
		return (mTextData[txLayer].mXVal >> 16) - (mTextData[txLayer].mTextWidth >> 1);
	}

	/**
	 * 设置状态Text文字位置
	 */
	public final void setTextYVal(int txLayer, int yVal)
	{
		// Same conversion as setTextXVal, for the vertical axis.
		mTextData[txLayer].mYVal = ((mTextData[txLayer].mTextHeight >> 1) + yVal) << 16;
	}

	/**
	 * 取回状态Text文字位置
	 */
	public final int getTextYVal(int txLayer)
	{
		// A stored (32+10)<<16 with height 64 returns 10.
		return (mTextData[txLayer].mYVal >> 16) - (mTextData[txLayer].mTextHeight >> 1);

	}

	/**
	 * 设置状态Text文字颜色
	 */
	public final void setTextColor(int txLayer, float red, float green, float blue, float alpha)
	{
		mTextData[txLayer].mRed	= red;
		mTextData[txLayer].mGreen	= green;
		mTextData[txLayer].mBlue	= blue;
		mTextData[txLayer].mAlpha	= alpha;
	}

	/**
	 * 设置状态Text文字缩放
	 */
	public final void setTextScale(int txLayer, float scaleX, float scaleY)
	{
		mTextData[txLayer].mScaleX = scaleX;
		mTextData[txLayer].mScaleY = scaleY;
	}

	public final float getTextScaleX(int txLayer)
	{
		return mTextData[txLayer].mScaleX;
	}

	public final float getTextScaleY(int txLayer)
	{
		return mTextData[txLayer].mScaleY;
	}

	/**
	 * 设置状态Text文字旋转
	 */
	public final void setTextRotation(int txLayer, float rotation)
	{
		mTextData[txLayer].mRotation = rotation;
	}

	/**
	 * 取回状态Text文字旋转
	 * 
	 * @return
	 */
	public final float getTextRotation(int txLayer)
	{
		return mTextData[txLayer].mRotation;
	}

	/**
	 * 设置状态Text文字X轴翻转
	 */
	public final void setTextFlipX(int txLayer, boolean flipX)
	{
		mTextData[txLayer].mFlipX = flipX;
	}

	/**
	 * 设置状态Text文字Y轴翻转
	 */
	public final void setTextFlipY(int txLayer, boolean flipY)
	{
		mTextData[txLayer].mFlipY = flipY;
	}

	/**
	 * 取回状态Text文字宽度
	 * 
	 * @param txLayer
	 *            文字层类别
	 */
	public final int getTextWidth(int txLayer)
	{
		return mTextData[txLayer].mTextWidth;
	}

	/**
	 * 取回状态Text文字高度
	 * 
	 * @param txLayer
	 *            文字层类别
	 */
	public final int getTextHeight(int txLayer)
	{
		return mTextData[txLayer].mTextHeight;
	}

	/**
	 * Depth decides which onDraw pass draws the layer.
	 */
	public final void setTextDepth(int txLayer, int depth)
	{
		mTextData[txLayer].mDepth = depth;
	}

	public final int getTextTotal()
	{
		return mTextTotal;
	}

	/**
	 * Returns the live sprite held in the array.
	 */
	public final CCSprite getText(int textLayer)
	{
		return mText[textLayer];
	}

	/**
	 * 设定是否指定原点
	 * 
	 * @param v
	 */
	public final void setTextAssignOrigin(int txLayer, boolean v)
	{
		// When set, onDraw uses mOriginX and mOriginY instead of the sprite's own origin.
		mTextData[txLayer].mIsAssignOrigin = v;
	}

	public final void setTextOriginX(int txLayer, int originx)
	{
		mTextData[txLayer].mOriginX = originx;
	}

	public final void setTextOriginY(int txLayer, int originy)
	{
		mTextData[txLayer].mOriginY = originy;
	}

	/**
	 * Writes the same field as setTextFlipX.
	 */
	public final void setTextFlipH(int txLayer, boolean v)
	{
		mTextData[txLayer].mFlipX = v;
	}

	/**
	 * Writes the same field as setTextFlipY.
	 */
	public final void setTextFlipV(int txLayer, boolean v)
	{
		mTextData[txLayer].mFlipY = v;
	}

	/**
	 * 状态Text文字对象
	 */
	private class TextData
	{
		/**
		 * 是否显示文字
		 */
		public boolean	mIsVisible;
		/**
		 * 状态Text文字ID
		 */
		public int		mTextId;
		/**
		 * 图片所在的片段ID
		 */
		public int		mTextSegmentId;
		/**
		 * 文字显示像素坐标X位置
		 */
		public int		mXVal;
		/**
		 * 文字显示像素坐标Y位置
		 */
		public int		mYVal;

		/**
		 * 是否指定原点
		 */
		public boolean	mIsAssignOrigin;

		/**
		 * Pivot in pixels, used only when mIsAssignOrigin is set and mirrored by onDraw when
		 * flipped.
		 */
		public int		mOriginX;
		public int		mOriginY;

		/**
		 * 翻转标记
		 */
		public boolean	mFlipX, mFlipY;

		/**
		 * 文字的显示深度
		 */
		public int		mDepth;
		/**
		 * 状态Text文字实际宽度
		 */
		public int		mTextWidth;
		/**
		 * 状态Text文字实际高度
		 */
		public int		mTextHeight;

		/**
		 * Tint passed to spriteBatch.setColor; 1 leaves a channel unchanged.
		 */
		public float	mRed;
		public float	mGreen;
		public float	mBlue;
		public float	mAlpha;

		/**
		 * Scale and rotation are passed straight to spriteBatch.draw and apply around the origin.
		 */
		public float	mScaleX;

		public float	mScaleY;
		public float	mRotation;

		public TextData()
		{
			init();
		}

		/**
		 * Restores the empty state: hidden, id -1, white and opaque, unscaled, unrotated,
		 * unflipped, origin not assigned.
		 */
		public final void init()
		{

			mIsVisible = false;
			// -1 is the empty marker tested by updateTexture, getTextTexture, closeText and
			// closeTextAll.
			mTextId = -1;
			mTextSegmentId = 0;

			mXVal = 0;
			mYVal = 0;

			mDepth = 0;

			mTextWidth = 0;
			mTextHeight = 0;

			mRed = 1.0f;
			mGreen = 1.0f;
			mBlue = 1.0f;
			mAlpha = 1.0f;

			mScaleX = 1.0f;
			mScaleY = 1.0f;
			mRotation = 0.0f;

			mFlipX = false;
			mFlipY = false;
			mIsAssignOrigin = false;
			mOriginX = 0;
			mOriginY = 0;
		}
	}
}
