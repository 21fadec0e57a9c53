/*
 * Mutable 2D point whose setters return the same instance, so calls can be chained.
 */
package com.dalretec.gbd.utils;

/**
 * 二维点
 */
public class CCPoint {
	public float x, y;

	public CCPoint() {
	}

	public CCPoint set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public CCPoint set(CCPoint point) {
		return set(point.x, point.y);
	}

	public CCPoint zero() {
		return set(0, 0);
	}
}
