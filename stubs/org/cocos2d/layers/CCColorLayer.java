package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

/**
 * Stand-in for cocos2d-android's CCColorLayer: a layer filled with one colour (not drawn here).
 */
public class CCColorLayer extends CCLayer {
	private final ccColor4B color;

	private CCColorLayer(ccColor4B color, float width, float height) {
		super(width, height);
		this.color = ccColor4B.ccc4(color.r, color.g, color.b, color.a);
	}

	public static CCColorLayer node(ccColor4B color, float width, float height) {
		return new CCColorLayer(color, width, height);
	}

	public void setOpacity(int opacity) {
		color.a = opacity;
	}
}
