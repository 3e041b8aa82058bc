package org.cocos2d.types;

/**
 * Stand-in for cocos2d-android's CGPoint: a mutable point.
 */
public class CGPoint {
	public float x, y;

	public CGPoint() {
	}

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
