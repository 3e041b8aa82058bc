package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.cocos2d.nodes.CCDirector;

/**
 * Stand-in for cocos2d-android's CCGLSurfaceView: the view the director is attached to. No
 * renderer and no GL thread are started (the director's frame loop runs on the main Looper), so
 * the surface callbacks and onPause/onResume do nothing; touches go to the director.
 */
public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().dispatchTouch(event);
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
	}

	@Override
	public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
		finishDrawing.run();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
