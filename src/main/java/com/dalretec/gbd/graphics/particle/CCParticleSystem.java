/*
 * Splits particles into canvas layers, and each layer owns its own CCParticleManager pool of the
 * same size. Activation, stop and reset calls go to the layer chosen by setCurCanvasLayer, while
 * draw and update take the layer as an argument. When the layer index is at or above the layer
 * total, a call does nothing or returns 0 or null, which is also the case before initParticle,
 * since the total starts at 0. Pausing keeps updates running with zero elapsed time. After the
 * first setScaleFactor call, every update also pushes the scale into active particles.
 */
package com.dalretec.gbd.graphics.particle;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.g2d.CCSpriteBatch;
import com.dalretec.gbd.utils.CCDisposable;

public class CCParticleSystem implements CCDisposable {

	/**
	 * Layer used by the routing methods; it defaults to layer 0 and is not checked against the
	 * total when set.
	 */
	private int mCurCanvasLayer = 0;

	private int mCanvasLayerTotal = 0;

	/**
	 * 是否由用户自行更新
	 */
	private boolean mIsUserUpdate = false;

	/***
	 * 是否暂停更新粒子
	 */
	private boolean mIsPause = false;

	/************************************************************************/
	/* 一组粒子集合 和 粒子基类 */
	/************************************************************************/

	private CCParticleManager[] cMgr = null;

	/**
	 * Stays at 1.0 until setScaleFactor is called.
	 */
	private float m_fScaleFactor = 1.0f;

	/**
	 * Set by setScaleFactor and not cleared anywhere in this class, so the scale is reapplied on
	 * every later update.
	 */
	private boolean mIsUpdateScaleFactor = false;

	public void setUserUpdate(boolean en) {
		mIsUserUpdate = en;
	}

	public boolean isUserUpdate() {
		return mIsUserUpdate;
	}

	public final void setCurCanvasLayer(int layer) {
		mCurCanvasLayer = layer;
	}

	public final int getCurCanvasLayer() {
		return mCurCanvasLayer;
	}

	public final int getCanvasLayerTotal() {
		return mCanvasLayerTotal;
	}

	/*
	 * PS 初始化存放粒子的数据
	 */
	public void initParticle(int particleTotal, int numberOfParticles) {

		// Single-layer setup: one layer holding particleTotal slots.
		initParticle(1, particleTotal, numberOfParticles);
	}

	public void initParticle(int canvasLayerTotal, int particleTotal, int numberOfParticles) {

		mCanvasLayerTotal = canvasLayerTotal;

		// Re-initializing replaces every layer's pool.
		cMgr = new CCParticleManager[mCanvasLayerTotal];
		for (int i = 0; i < cMgr.length; i++) {

			cMgr[i] = new CCParticleManager();
			cMgr[i].initParticle(particleTotal, numberOfParticles);
		}

	}

	public float getScaleFactor() {

		return m_fScaleFactor;
	}

	public void setScaleFactor(float scale) {

		m_fScaleFactor = scale;
		mIsUpdateScaleFactor = true;
	}

	public int getParticleTotal() {
		return (mCurCanvasLayer < mCanvasLayerTotal) ? cMgr[mCurCanvasLayer].getParticleTotal() : 0;
	}

	public CCParticleBase[] getParticleBase() {
		return (mCurCanvasLayer < mCanvasLayerTotal) ? cMgr[mCurCanvasLayer].getParticleBase() : null;
	}

	public CCParticleBase getParticle(int index) {
		return (mCurCanvasLayer < mCanvasLayerTotal) ? cMgr[mCurCanvasLayer].getParticle(index) : null;
	}

	/*
	 * PS 加入一个新的粒子
	 */

	public int activeParticle(CCParticleEffect effect, float x, float y, int depth) {

		// 0 is returned when the current layer does not exist, but 0 is also a valid slot index;
		// -1 comes only from a layer whose pool is full.
		int ret = 0;

		if (mCurCanvasLayer < mCanvasLayerTotal)
			ret = cMgr[mCurCanvasLayer].activeParticle(effect, x, y, depth);

		return ret;
	}

	public int activeParticle(FileHandle plistFile, int spriteFrame, float x, float y, int depth) {

		int ret = 0;

		if (mCurCanvasLayer < mCanvasLayerTotal)
			ret = cMgr[mCurCanvasLayer].activeParticle(plistFile, spriteFrame, x, y, depth);

		return ret;
	}

	public int activeParticle(CCParticleBase base, float x, float y) {

		int ret = 0;

		if (mCurCanvasLayer < mCanvasLayerTotal)
			ret = cMgr[mCurCanvasLayer].activeParticle(base, x, y);

		return ret;
	}

	/**
	 * 停止所有粒子更新
	 */
	public void pauseAll() {

		// Pausing only zeroes dt inside update; draw still renders the particles.
		mIsPause = true;
	}

	/**
	 * 继续粒子更新
	 */
	public void resumeAll() {
		mIsPause = false;
	}

	/*
	 * PS 停止某个粒子
	 */
	public void stop(int index) {

		if (mCurCanvasLayer < mCanvasLayerTotal)
			cMgr[mCurCanvasLayer].stop(index);
	}

	/*
	 * PS 清零停止粒子系统
	 */
	public void stopAll() {

		// Only the current layer is stopped; other layers keep their active particles.
		if (mCurCanvasLayer < mCanvasLayerTotal)
			cMgr[mCurCanvasLayer].stopAll();
	}

	/*
	 * PS 重置某个粒子
	 */
	public void reset(int index) {
		if (mCurCanvasLayer < mCanvasLayerTotal)
			cMgr[mCurCanvasLayer].reset(index);
	}

	/*
	 * PS 重置粒子系统
	 */
	public void resetAll() {
		if (mCurCanvasLayer < mCanvasLayerTotal)
			cMgr[mCurCanvasLayer].resetAll();
	}

	/*
	 * PS 渲染粒子数据
	 */
	public void draw(int canvasLayer, CCSpriteBatch batch, int depth) {

		// Draws by explicit layer, independent of the current layer.
		if (canvasLayer < mCanvasLayerTotal)
			cMgr[canvasLayer].draw(batch, depth);
	}

	/**
	 * 更新粒子
	 * 
	 * @param dt
	 */
	public void update(float dt) {

		// Always updates layer 0, whatever the current layer is.
		update(0, dt);
	}

	/**
	 * 更新粒子
	 * 
	 * @param canvasLayer
	 * @param dt
	 */
	public void update(int canvasLayer, float dt) {

		// 暂停时不推进时间
		if (mIsPause) {
			// For example, update(0, 0.016f) while paused advances particles by 0, so they freeze
			// but stay active.
			dt = 0.0f;
		}

		if (canvasLayer < mCanvasLayerTotal) {
			// Before any setScaleFactor call the plain update is used; after it, the scaling
			// overload is used with the stored factor.
			if (!mIsUpdateScaleFactor) {
				cMgr[canvasLayer].update(dt);
			} else {
				cMgr[canvasLayer].update(dt, mIsUpdateScaleFactor, m_fScaleFactor);
			}
		}
	}

	@Override
	public void dispose() {

		// Stops only the current layer's particles.
		stopAll();
	}

}
