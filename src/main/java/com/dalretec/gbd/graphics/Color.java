/*
 * A mutable RGBA colour with float components. The set methods return this for chaining, and
 * equals compares all four components exactly. WHITE and BLACK are shared instances, so setting
 * their fields changes them for every user.
 */
package com.dalretec.gbd.graphics;

/**
 * RGBA 颜色, 各分量 0..1
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);

	public float r, g, b, a;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Color))
			return false;
		Color c = (Color) o;
		return r == c.r && g == c.g && b == c.b && a == c.a;
	}

	@Override
	public int hashCode() {
		int result = Float.floatToIntBits(r);
		result = 31 * result + Float.floatToIntBits(g);
		result = 31 * result + Float.floatToIntBits(b);
		return 31 * result + Float.floatToIntBits(a);
	}
}
