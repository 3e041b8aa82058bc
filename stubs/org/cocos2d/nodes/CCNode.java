package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for cocos2d-android's CCNode: the scene graph (children ordered by z, then by
 * insertion), the node's transform, onEnter/onExit, and timers kept by the director's scheduler.
 * visit draws nothing; it keeps the transform so that sprites and labels can write their
 * on-screen position to the director's frame log (unless scaled to nothing: an engine shows none).
 */
public class CCNode {
	/** The transform of the node being visited (a, b, c, d, tx, ty), main thread only. */
	private static double[] current = { 1, 0, 0, 1, 0, 0 };

	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	CCNode parent;
	int zOrder;
	boolean isRunning;
	private float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation;
	final CGSize contentSize = new CGSize();
	private final boolean relativeAnchorPoint;

	public CCNode() {
		relativeAnchorPoint = true;
	}

	/** For layers and scenes: window-sized, anchored at the centre, not moved by the anchor. */
	protected CCNode(float width, float height) {
		relativeAnchorPoint = false;
		anchorX = anchorY = 0.5f;
		contentSize.width = width;
		contentSize.height = height;
	}

	public static CCNode node() {
		return new CCNode();
	}

	public CCNode addChild(CCNode child) {
		return addChild(child, 0, -1);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, -1);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.zOrder = z;
		child.parent = this;
		if (isRunning)
			child.onEnter();
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child) || child.parent != this)
			return;
		if (isRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	/** Stops the node's timers and those of its children. */
	public void cleanup() {
		CCDirector.sharedDirector().scheduler.unscheduleAll(this);
		for (CCNode child : new ArrayList<CCNode>(children))
			if (child.parent == this)
				child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CGPoint getPosition() {
		return new CGPoint(x, y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void onEnter() {
		isRunning = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
		isRunning = false;
	}

	/** Calls public void name(float elapsed) every frame. */
	public void schedule(String name) {
		schedule(name, 0);
	}

	/** Calls public void name(float elapsed) each time interval seconds have passed. */
	public void schedule(String name, float interval) {
		CCDirector.sharedDirector().scheduler.schedule(this, name, interval);
	}

	public void unschedule(String name) {
		CCDirector.sharedDirector().scheduler.unschedule(this, name);
	}

	/** Draws this node alone: nothing, since nothing is rendered. */
	public void draw(GL10 gl) {
	}

	/** Draws the children below z 0, the node, then the other children, under its transform. */
	public void visit(GL10 gl) {
		double[] saved = current;
		double[] t = saved.clone();
		String text = frameLogText();
		if (text != null && scaleX != 0 && scaleY != 0 && t[0] * t[3] != t[1] * t[2])
			CCDirector.sharedDirector().logFrame(text, t[0] * x + t[2] * y + t[4], t[1] * x + t[3] * y + t[5]);
		float ax = anchorX * contentSize.width, ay = anchorY * contentSize.height;
		if (!relativeAnchorPoint)
			translate(t, ax, ay);
		translate(t, x, y);
		if (rotation != 0) {
			double r = Math.toRadians(-rotation), cos = Math.cos(r), sin = Math.sin(r);
			double a = t[0], b = t[1];
			t[0] = a * cos + t[2] * sin;
			t[1] = b * cos + t[3] * sin;
			t[2] = t[2] * cos - a * sin;
			t[3] = t[3] * cos - b * sin;
		}
		t[0] *= scaleX;
		t[1] *= scaleX;
		t[2] *= scaleY;
		t[3] *= scaleY;
		translate(t, -ax, -ay);
		current = t;
		try {
			int i = 0;
			for (; i < children.size() && children.get(i).zOrder < 0; i++)
				children.get(i).visit(gl);
			draw(gl);
			for (; i < children.size(); i++)
				children.get(i).visit(gl);
		} finally {
			current = saved;
		}
	}

	private static void translate(double[] t, double dx, double dy) {
		t[4] += t[0] * dx + t[2] * dy;
		t[5] += t[1] * dx + t[3] * dy;
	}

	/** What the frame log shows for this node, or null for nothing. */
	String frameLogText() {
		return null;
	}

	static void resetTransform() {
		current = new double[] { 1, 0, 0, 1, 0, 0 };
	}
}
