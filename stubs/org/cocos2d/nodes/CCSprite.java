package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;

/**
 * Stand-in for cocos2d-android's CCSprite: a node showing a rectangle of a texture, anchored at
 * its centre. Drawing it writes "texture-path x y" to the director's frame log.
 */
public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private final CGRect rect = new CGRect();
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
	private final ccBlendFunc blendFunc = new ccBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	private int opacity = 255;
	private boolean flipX, flipY;
	private String textureName;

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public CCSprite(String path) {
		this(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public CCSprite(CCTexture2D texture) {
		setAnchorPoint(0.5f, 0.5f);
		this.texture = texture;
		if (texture != null)
			setRect(0, 0, texture.getWidth(), texture.getHeight());
	}

	private void setRect(float x, float y, float w, float h) {
		rect.origin.x = x;
		rect.origin.y = y;
		rect.size.width = contentSize.width = w;
		rect.size.height = contentSize.height = h;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	/** Changes the texture; the texture rectangle stays as it was. */
	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public void setTextureRect(float x, float y, float w, float h, Boolean rotated) {
		setRect(x, y, w, h);
	}

	public CGRect getTextureRect() {
		return new CGRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
	}

	public void setFlipX(boolean flip) {
		flipX = flip;
	}

	public void setFlipY(boolean flip) {
		flipY = flip;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setColor(ccColor3B color) {
		this.color = ccColor3B.ccc3(color.r, color.g, color.b);
	}

	public ccColor3B getColor() {
		return ccColor3B.ccc3(color.r, color.g, color.b);
	}

	/** The sprite's own blend function: changes to it apply to the sprite. */
	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	/** Names the image this sprite's part was cut from. */
	public void SetTextureName(String name) {
		textureName = name;
	}

	@Override
	String frameLogText() {
		return texture == null ? null : texture.getPath();
	}
}
