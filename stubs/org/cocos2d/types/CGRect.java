package org.cocos2d.types;

/**
 * Stand-in for cocos2d-android's CGRect: an origin and a size.
 */
public class CGRect {
	public CGPoint origin = new CGPoint();
	public CGSize size = new CGSize();

	public CGRect() {
	}

	public CGRect(float x, float y, float w, float h) {
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}
}
