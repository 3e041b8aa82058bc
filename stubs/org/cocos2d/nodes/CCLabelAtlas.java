package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Stand-in for cocos2d-android's CCLabelAtlas: text drawn with fixed-size characters cut from a
 * char map image (the map is loaded, so a missing one throws). Drawing it writes "text x y" to
 * the director's frame log.
 */
public class CCLabelAtlas extends CCNode {
	private final CCTexture2D charMap;
	private final int itemWidth, itemHeight;
	private final char startChar;
	private String text;
	private int opacity = 255;

	private CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		charMap = CCTextureCache.sharedTextureCache().addImage(charMapFile);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.startChar = startChar;
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
	}

	public void setString(String text) {
		this.text = text;
		contentSize.width = text.length() * itemWidth;
		contentSize.height = itemHeight;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	@Override
	String frameLogText() {
		return text;
	}
}
