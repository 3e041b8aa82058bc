package org.cocos2d.types;

/**
 * Stand-in for cocos2d-android's ccBlendFunc: the source and destination GL blend factors.
 */
public class ccBlendFunc {
	public int src, dst;

	public ccBlendFunc(int src, int dst) {
		this.src = src;
		this.dst = dst;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public void setDst(int dst) {
		this.dst = dst;
	}
}
