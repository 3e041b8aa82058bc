package org.cocos2d.types;

/**
 * Stand-in for cocos2d-android's CGAffineTransform: a 2D affine matrix
 * (x' = m00*x + m01*y + m02, y' = m10*x + m11*y + m12) changed in place.
 */
public class CGAffineTransform {
	public double m00 = 1, m10, m01, m11 = 1, m02, m12;

	public static CGAffineTransform identity() {
		return new CGAffineTransform();
	}

	public void setToIdentity() {
		m00 = m11 = 1;
		m10 = m01 = m02 = m12 = 0;
	}

	/** Concatenates a translation: this = this * T(tx, ty). */
	public void translate(double tx, double ty) {
		m02 += m00 * tx + m01 * ty;
		m12 += m10 * tx + m11 * ty;
	}

	/** Concatenates a scale: this = this * S(sx, sy). */
	public void scale(double sx, double sy) {
		m00 *= sx;
		m10 *= sx;
		m01 *= sy;
		m11 *= sy;
	}

	/** Writes t as a column-major 4x4 GL matrix. */
	public static void CGAffineToGL(CGAffineTransform t, float[] m) {
		java.util.Arrays.fill(m, 0);
		m[0] = (float) t.m00;
		m[1] = (float) t.m10;
		m[4] = (float) t.m01;
		m[5] = (float) t.m11;
		m[10] = 1;
		m[12] = (float) t.m02;
		m[13] = (float) t.m12;
		m[15] = 1;
	}
}
