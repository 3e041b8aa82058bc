package org.cocos2d.opengl;

/**
 * Stand-in for cocos2d-android's CCTexture2D. Nothing is uploaded to GL: a texture is its source
 * path (null for a label's) and its size in pixels, with an id in place of the GL name.
 */
public class CCTexture2D {
	private static int lastName = 0;

	private final String path;
	private final float width, height;
	private final int name;

	public CCTexture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
		name = ++lastName;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int name() {
		return name;
	}

	/** The asset path the texture was loaded from. */
	public String getPath() {
		return path;
	}
}
