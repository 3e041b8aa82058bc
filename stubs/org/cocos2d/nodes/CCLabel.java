package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Stand-in for cocos2d-android's CCLabel: a sprite of text. No font is rendered; the texture's
 * size is estimated from the text's length and the font size. Drawing it writes "text x y" to the
 * director's frame log.
 */
public class CCLabel extends CCSprite {
	private final String text;

	private CCLabel(String text, float size) {
		super(new CCTexture2D(null, (float) Math.ceil(text.length() * size * 0.6f), (float) Math.ceil(size * 1.25f)));
		this.text = text;
	}

	/** font "" is the default font. */
	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text, size);
	}

	@Override
	String frameLogText() {
		return text;
	}
}
