package org.cocos2d.types;

/**
 * Stand-in for cocos2d-android's CGSize: a mutable width and height.
 */
public class CGSize {
	public float width, height;

	public CGSize() {
	}

	public CGSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
