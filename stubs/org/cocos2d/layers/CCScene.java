package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the game's customized cocos2d-android CCScene: the window-sized root node the
 * director runs.
 */
public class CCScene extends CCNode {
	private CCScene(CGSize size) {
		super(size.width, size.height);
	}

	public static CCScene node() {
		return new CCScene(CCDirector.sharedDirector().winSize());
	}

	/** The customized engine's scene factory that every scene switch uses; the same as node(). */
	public static CCScene node_2() {
		return node();
	}
}
