/*
 * Keeps a fixed pool of CCParticleBase slots, built by initParticle, where every slot is prepared
 * for the same number of particles. Each activeParticle overload looks for the first slot whose
 * m_bIsActive flag is false. It initializes that slot from an effect, a plist file or another
 * base, fires it at the given position, and returns its index, or -1 when every slot is busy.
 * update and draw touch only slots that report active. initParticle must run before the loop-based
 * methods, because they read the array length directly.
 */
package com.dalretec.gbd.graphics.particle;

import com.dalretec.gbd.files.FileHandle;
import com.dalretec.gbd.graphics.g2d.CCSpriteBatch;
import com.dalretec.gbd.utils.CCDisposable;
import com.dalretec.gbd.utils.CCTimer;

/**
 * 粒子管理器，存放并管理一组粒子
 */

public class CCParticleManager implements CCDisposable {

	/************************************************************************/
	/* 粒子数量 和 粒子基类 */
	/************************************************************************/
	private int m_uParticleTotal = 0;
	/**
	 * Null until initParticle runs; after that its length equals m_uParticleTotal.
	 */
	private CCParticleBase[] m_cParticleBase = null;

	public CCParticleManager() {

	}

	/*
	 * PS 初始化存放粒子的数据
	 */
	public void initParticle(int particleNum, int numberOfParticles) {
		// Calling this again replaces the whole pool, so any running slots are dropped.
		m_uParticleTotal = particleNum;

		m_cParticleBase = new CCParticleBase[m_uParticleTotal];
		for (int i = 0; i < m_cParticleBase.length; i++) {
			m_cParticleBase[i] = new CCParticleBase();
			m_cParticleBase[i].initWithTotalParticles(numberOfParticles);
		}
	}

	public int getParticleTotal() {
		return m_uParticleTotal;
	}

	public CCParticleBase[] getParticleBase() {
		return m_cParticleBase;
	}

	public CCParticleBase getParticle(int index) {
		// Returns null for a null pool or for an index at or past the total; callers must pass a
		// non-negative index.
		if (m_cParticleBase != null && index < m_uParticleTotal)
			return m_cParticleBase[index];
		else
			return null;
	}

	/*
	 * PS 加入一个新的粒子
	 */

	public int activeParticle(CCParticleEffect effect, float x, float y, int depth) {
		// Returns the index of the first inactive slot, which is reused for the new effect. When
		// every slot is active nothing is fired and -1 is returned.
		int ret = -1;

		// First-fit search. With three slots where slot 0 is active and slot 1 is idle, slot 1 is
		// used and 1 is returned.
		for (int i = 0; i < m_cParticleBase.length; i++) {

			// 如果该粒子控件未被占用
			if (!m_cParticleBase[i].m_bIsActive) {
				// 初始化粒子数据
				m_cParticleBase[i].initParticle(effect, depth);

				// 发射粒子
				m_cParticleBase[i].fire(x, y);

				ret = i;
				break;
			}

		}

		return ret;
	}

	public int activeParticle(FileHandle plistFile, int spriteFrame, float x, float y, int depth) {
		int ret = -1;

		for (int i = 0; i < m_cParticleBase.length; i++) {

			// 如果该粒子控件未被占用
			if (!m_cParticleBase[i].m_bIsActive) {
				// 初始化粒子数据
				m_cParticleBase[i].initWithFile(plistFile, spriteFrame, depth);

				// 发射粒子
				m_cParticleBase[i].fire(x, y);

				ret = i;
				break;
			}

		}

		return ret;
	}

	/**
	 * The new slot takes its depth from the source base rather than from a parameter.
	 */
	public int activeParticle(CCParticleBase base, float x, float y) {
		int ret = -1;
		for (int i = 0; i < m_cParticleBase.length; i++) {

			// 如果该粒子控件未被占用
			if (!m_cParticleBase[i].m_bIsActive) {
				// 初始化粒子数据
				m_cParticleBase[i].initParticle(base, base.getDepth());

				// 发射粒子
				m_cParticleBase[i].fire(x, y);

				ret = i;

				break;
			}
		}

		return ret;
	}

	/*
	 * PS 停止某个粒子
	 */
	public void stop(int index) {
		// Indices outside the pool, including the -1 returned when the pool was full, are ignored.
		if (m_cParticleBase != null && index >= 0 && index < m_uParticleTotal) {

			m_cParticleBase[index].stopSystem();

		}
	}

	/*
	 * PS 清零停止粒子系统
	 */
	public void stopAll() {
		// Every slot is reset and then stopped, whether or not it is active.
		for (int i = 0; i < m_cParticleBase.length; i++) {
			m_cParticleBase[i].resetSystem();
			m_cParticleBase[i].stopSystem();
		}
	}

	/*
	 * PS 重置某个粒子
	 */
	public void reset(int index) {
		if (m_cParticleBase != null && index >= 0 && index < m_uParticleTotal) {
			m_cParticleBase[index].resetSystem();
		}
	}

	/*
	 * PS 重置粒子系统
	 */
	public void resetAll() {
		for (int i = 0; i < m_cParticleBase.length; i++) {
			m_cParticleBase[i].resetSystem();
		}
	}

	/*
	 * PS 更新粒子数据
	 */
	public void update(float dt) {
		for (int i = 0; i < m_cParticleBase.length; i++) {

			if (m_cParticleBase[i].getIsActive()) {
				m_cParticleBase[i].update(dt);
			}
		}
	}

	/**
	 * The scale factor is applied after the slot's update, on each call while refactorScale is
	 * true.
	 */
	public void update(float dt, boolean refactorScale, float scale) {
		for (int i = 0; i < m_cParticleBase.length; i++) {

			if (m_cParticleBase[i].getIsActive()) {

				m_cParticleBase[i].update(dt);

				if (refactorScale) {

					m_cParticleBase[i].setScaleFactor(scale);
				}
			}
		}
	}

	public void update(CCSpriteBatch batch, int depth) {
		// Uses the global timer's delta, and updates and draws each active slot in a single pass.
		float dt = CCTimer.getDeltaTime();

		for (int i = 0; i < m_cParticleBase.length; i++) {

			if (m_cParticleBase[i].getIsActive()) {
				m_cParticleBase[i].update(dt);
				m_cParticleBase[i].draw(batch, depth);
			}

		}
	}

	/*
	 * PS 渲染粒子数据
	 */
	public void draw(CCSpriteBatch batch, int depth) {
		for (int i = 0; i < m_cParticleBase.length; i++) {

			if (m_cParticleBase[i].getIsActive()) {
				m_cParticleBase[i].draw(batch, depth);
			}

		}
	}

	/**
	 * Only stops the slots; the pool array itself stays allocated.
	 */
	@Override
	public void dispose() {
		stopAll();
	}

}
