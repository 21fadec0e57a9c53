/*
 * Owns everything the engine draws each frame. The constructor sets up the sprite slots, a camera
 * covering the app size, one text layer, the fade actions and the particle system; initGL then
 * reads the sprite table and loads its textures. In a frame, update advances fades and particles,
 * and user code queues sprites with writeSprite. onDraw then clears the screen and, for each depth
 * from 0 up to mZBufferDepthMax-1, draws the text layer, sprites, particles and fonts. After that
 * it draws the fade on top and empties the sprite queue and font cache.
 */
package com.dalretec.gbd.graphics.g2d;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.camera.OrthographicCamera;
import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionCache;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.particle.CCParticleSystem;
import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.graphics.texture.TextureCacheData;
import com.dalretec.gbd.utils.CCDebug;
import com.dalretec.gbd.utils.CCGbdRuntimeException;
import com.dalretec.gbd.utils.CCTimer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * 画布: 精灵表, 每帧写入的精灵按深度绘制, 文字层 (背景), 渐变动作和粒子
 */
public class CCCanvas {
	public static int mTextOffsetX, mTextOffsetY;
	/**
	 * Added to the position of every sprite written after they are set; static, so shared by all
	 * canvases.
	 */
	public static int mSpriteOffsetX, mSpriteOffsetY;

	/**
	 * 精灵表文件: 每行 id,图片,原点X,原点Y,碰撞左,右,上,下; '#' 开头为注释
	 */
	private static final String cSpriteTable = "sprite/sprite.txt";
	private static final String cSpritePath = "sprite/";

	private static final int cTextLayerTotal = 1;

	/**
	 * 粒子效果的个数和每个效果的粒子数
	 */
	private static final int cParticleTotal = 10;
	private static final int cParticleNumber = 100;

	/**
	 * Depths at or above this value are never drawn; the default of 16 covers depths 0 to 15.
	 */
	public int mZBufferDepthMax = 16;
	public int mCanvasLayerTotal;

	/**
	 * 精灵表, 下标为精灵 ID
	 */
	private CCSprite[] mSprite;

	/**
	 * 本帧写入的精灵
	 */
	private CCSpriteData[] mSpriteData;
	/**
	 * Number of sprites queued this frame. writeSprite drops further sprites once it reaches
	 * spriteMax, and onDraw resets it to 0.
	 */
	private int mSpriteTotal = 0;

	private CCSpriteBatch mSpriteBatch;
	private OrthographicCamera mCamera;
	private CCTextManager mTextManager;
	private CCActionCache mActionCache;
	private CCParticleSystem mParticleSystem;

	public CCCanvas(int canvasLayers, int spriteMax) {
		mCanvasLayerTotal = canvasLayers;

		mSprite = new CCSprite[spriteMax];
		mSpriteData = new CCSpriteData[spriteMax];
		for (int i = 0; i < spriteMax; i++)
			mSpriteData[i] = new CCSpriteData();

		mSpriteBatch = new CCSpriteBatch();
		mCamera = new OrthographicCamera(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight());
		// Centring on half the app size makes the camera show app x from 0 to the width and y from
		// 0 to the height.
		mCamera.position.set(Gbd.graphics.getAppWidth() / 2, Gbd.graphics.getAppHeight() / 2, 0);
		mCamera.update();

		mTextManager = new CCTextManager();
		mTextManager.initText(cTextLayerTotal);

		mActionCache = new CCActionCache();

		mParticleSystem = new CCParticleSystem();
		mParticleSystem.initParticle(cParticleTotal, cParticleNumber);
	}

	public static String getBgFileFullName(String name) {
		return "bg/" + name;
	}

	public void SetZBufferDepth(int depth) {
		mZBufferDepthMax = depth;
	}

	/**
	 * GL 表面创建后: 载入精灵表的纹理, 文字层 0 为背景纹理, 初始化渐变动作
	 */
	public void initGL() {
		// Textures created while loading sprites are added to the texture cache, so a later
		// surface rebuild reloads them.
		loadSprite();

		mTextManager.loadText(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), 0, 0, 0, 0, 0,
				CCPicture.Format.RGB888);

		mActionCache.init();
	}

	/**
	 * GL 表面重建, 纹理重新载入之后: 渐变纹理是空白的
	 */
	public void reloadGL() {
		mActionCache.reload();
	}

	private void loadSprite() {
		// One texture per image file: sprites that share a file share its texture, and only the
		// first sprite ID seen for that file becomes its cache key.
		HashMap<String, CCTexture> textures = new HashMap<String, CCTexture>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(Gbd.files.internal(cSpriteTable).read(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Example: the line "12, ball.png, 16, 16, 8, 8, 8, 8" makes sprite 12 from
				// sprite/ball.png with origin (16, 16) and a hit extent of 8 on each side.
				if (line.length() == 0 || line.startsWith("#"))
					continue;

				String[] item = line.split(",");
				int id = Integer.parseInt(item[0].trim());
				String file = item[1].trim();
				// The table size is the spriteMax given to the constructor.
				if (id < 0 || id >= mSprite.length) {
					CCDebug.Log("sprite id out of range: " + line);
					continue;
				}

				CCTexture texture = textures.get(file);
				if (texture == null) {
					try {
						texture = new CCTexture(cSpritePath + file);
					} catch (CCGbdRuntimeException e) {
						// Nothing was cached for this file, so a later line naming the same file
						// tries to load it again.
						CCDebug.Log("sprite image not loaded: " + line);
						continue;
					}
					textures.put(file, texture);
					Gbd.textureCache.addTexture(new TextureCacheData(0, id), texture);
				}

				// The sprite spans the image's original size, not any padded texture size.
				int width = texture.getOriginWidth();
				int height = texture.getOriginHeight();

				CCSprite sprite = new CCSprite();
				sprite.setRegion(texture);
				sprite.setBounds(0, 0, width, height);
				sprite.setOrigin(Integer.parseInt(item[2].trim()), Integer.parseInt(item[3].trim()));
				sprite.setHitRangle(Integer.parseInt(item[4].trim()), Integer.parseInt(item[5].trim()),
						Integer.parseInt(item[6].trim()), Integer.parseInt(item[7].trim()), 0, 0);
				// A repeated ID replaces the earlier sprite; an ID never listed stays null, so
				// writeSprite and collideRectonSprite ignore it.
				mSprite[id] = sprite;
			}
		} catch (IOException e) {
			CCDebug.Log("sprite table not read: " + e);
		} catch (CCGbdRuntimeException e) {
			// Opening a missing table throws this from FileHandle.read; sprites set before any
			// failure are kept.
			CCDebug.Log("sprite table not read: " + e);
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * GL 表面大小改变
	 */
	public void updateViewport(int width, int height) {
		// The viewport follows the surface in pixels while the camera stays in app units, so the
		// whole app area is stretched to fit the surface.
		Gbd.gl.glViewport(0, 0, width, height);
		mActionCache.updateViewport(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight());
	}

	public void writeSprite(int spriteId, float x, float y, int depth) {
		writeSprite(spriteId, x, y, depth, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	/**
	 * 本帧写入一个精灵, 原点在 (x, y) (逻辑坐标, y 向下), 深度大的后画; rotation 为顺时针角度
	 */
	public void writeSprite(int spriteId, float x, float y, int depth, float r, float g, float b, float a,
			float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		// Unknown sprite IDs, and writes past spriteMax in one frame, are dropped without notice.
		if (getSprite(spriteId) == null || mSpriteTotal >= mSpriteData.length)
			return;

		CCSpriteData data = mSpriteData[mSpriteTotal++];
		data.mSpriteId = spriteId;
		// Offsets are applied at write time, so changing them later in the frame affects only
		// sprites written afterwards.
		data.mX = mSpriteOffsetX + x;
		data.mY = mSpriteOffsetY + y;
		data.mDepth = depth;
		data.mRed = r;
		data.mGreen = g;
		data.mBlue = b;
		data.mAlpha = a;
		data.mScaleX = scaleX;
		data.mScaleY = scaleY;
		// 绘制时是逆时针旋转, 所以和粒子一样取反
		data.mRotation = 360 - rotation;
		data.mFlipX = flipX;
		data.mFlipY = flipY;
	}

	/**
	 * (px, py) 周围的矩形 [px-left, px+right] x [py-up, py+down] 是否碰到原点放在 (sx, sy) 的精灵的碰撞范围
	 */
	public boolean collideRectonSprite(float px, float py, int left, int right, int up, int down, int spriteId,
			float sx, float sy) {
		CCSprite sprite = getSprite(spriteId);
		if (sprite == null)
			return false;

		// The hit box sits at the sprite's position plus its hit offset and reaches out by the
		// four hit extents. Touching edges count as a collision. Example: a sprite at x=100 with
		// offset 0 and extents of 8 spans 92..108, and a rectangle at px=110 with left=2 reaches
		// 108, so the result is true.
		float hitLeft = sx + sprite.getHitOffsetX() - sprite.getXHitL();
		float hitRight = sx + sprite.getHitOffsetX() + sprite.getXHitR();
		float hitUp = sy + sprite.getHitOffsetY() - sprite.getYHitU();
		float hitDown = sy + sprite.getHitOffsetY() + sprite.getYHitD();

		return px - left <= hitRight && px + right >= hitLeft && py - up <= hitDown && py + down >= hitUp;
	}

	/**
	 * Returns null both for IDs out of range and for unset slots.
	 */
	public CCSprite getSprite(int spriteId) {
		if (spriteId < 0 || spriteId >= mSprite.length)
			return null;
		return mSprite[spriteId];
	}

	public void startAction(CCActionType type, int timerType, float seconds) {
		mActionCache.startAction(type, timerType, seconds);
	}

	public void setCompletionListener(OnActionCompleted listener) {
		mActionCache.setCompletionListener(listener);
	}

	public void updateTexture(int layer, CCPicture picture, int x, int y) {
		mTextManager.updateTexture(layer, picture, x, y);
	}

	public CCParticleSystem getParticleSystem() {
		return mParticleSystem;
	}

	/**
	 * 每帧在用户绘制之前: 更新渐变动作 (用实际时间, 动作可能暂停了 CCTimer) 和粒子
	 */
	public void update() {
		mActionCache.update(CCTimer.getFrameTime());

		// Particles advance here unless the user has taken over their updates.
		if (!mParticleSystem.isUserUpdate())
			mParticleSystem.update(CCTimer.getDeltaTime());
	}

	/**
	 * 每帧在用户绘制之后: 按深度画出文字层, 精灵, 粒子和文字, 最后画渐变动作, 然后清空本帧的精灵
	 */
	public void onDraw() {
		GL10 gl = Gbd.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// The projection is copied from the camera each frame; the camera itself is updated only
		// in the constructor.
		mSpriteBatch.getProjectionMatrix().set(mCamera.combined);
		mSpriteBatch.begin();
		// Each depth draws all four kinds before the next depth starts, so a higher depth covers
		// everything below it whatever its kind, and within one depth sprites draw in write order.
		for (int depth = 0; depth < mZBufferDepthMax; depth++) {
			mTextManager.onDraw(mSpriteBatch, depth);
			drawSprite(depth);
			mParticleSystem.draw(0, mSpriteBatch, depth);
			Gbd.fontCache.onDraw(mSpriteBatch, depth);
		}
		mSpriteBatch.end();

		// The fade is drawn after the batch ends, over everything else.
		mActionCache.onDraw(mSpriteBatch);

		// Resetting the count makes each sprite last one frame, so user code must write its
		// sprites again every frame.
		mSpriteTotal = 0;
		Gbd.fontCache.clear();
	}

	private void drawSprite(int depth) {
		int appHeight = Gbd.graphics.getAppHeight();

		// Each depth pass scans the whole queue, so the work grows with queued sprites times
		// depths.
		for (int i = 0; i < mSpriteTotal; i++) {
			CCSpriteData data = mSpriteData[i];
			if (data.mDepth != depth)
				continue;

			// Indexing directly is valid because writeSprite accepted only IDs whose slot is set.
			CCSprite sprite = mSprite[data.mSpriteId];
			float width = sprite.getWidth();
			float height = sprite.getHeight();
			// 翻转时原点以另一边为准
			float originX = data.mFlipX ? width - sprite.getOriginX() : sprite.getOriginX();
			float originY = data.mFlipY ? height - sprite.getOriginY() : sprite.getOriginY();

			// The tint is set per sprite before its draw. The draw turns y-down app coordinates
			// into a y-up bottom-left corner. Example: appHeight 800, a sprite 32 high with origin
			// y 16 at mY=100 gets its bottom at 800-(100-16+32) = 684. It rotates about (originX,
			// height-originY), measured from that corner.
			mSpriteBatch.setColor(data.mRed, data.mGreen, data.mBlue, data.mAlpha);
			// y 向下的逻辑坐标转为 y 向上的屏幕坐标 (左下角)
			mSpriteBatch.draw(sprite.texture, data.mX - originX, appHeight - (data.mY - originY + height), originX,
					height - originY, width, height, data.mScaleX, data.mScaleY, data.mRotation,
					(int) sprite.getSrcX(), (int) sprite.getSrcY(), (int) width, (int) height, data.mFlipX,
					data.mFlipY);
		}
	}
}
