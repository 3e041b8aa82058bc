package org.cocos2d.nodes;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for cocos2d-android's CCDirector. Its frame loop is a Runnable on the main Looper,
 * posted again every 1/60 s (by SystemClock.uptimeMillis) while it runs: each frame ticks the
 * scheduler with the elapsed time unless paused, switches to a scene passed to runWithScene or
 * replaceScene, and visits the running scene with a GL10 that does nothing. What the frame's
 * sprites and labels drew is kept as its frame log. It also hands the view's touches to the
 * running scene's touch-enabled layers.
 */
public class CCDirector {
	private static final CCDirector shared = new CCDirector();

	final CCScheduler scheduler = new CCScheduler();
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					Class<?> type = method.getReturnType();
					if (method.getName().equals("equals"))
						return proxy == args[0];
					if (method.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					if (method.getName().equals("toString"))
						return "GL10 (draws nothing)";
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					if (type == float.class)
						return 0f;
					if (type == long.class)
						return 0L;
					return null;
				}
			});
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTime) / 1000f;
			lastTime = now;
			drawScene(dt);
			if (!looping)
				return;
			nextTime += 1000.0 / 60;
			if (nextTime <= now)
				nextTime = now + 1000.0 / 60;
			handler.postDelayed(this, Math.round(nextTime) - now);
		}
	};

	private Activity activity;
	private View view;
	private Handler handler;
	private CCScene runningScene, nextScene;
	private boolean cleanupRunningScene, paused, looping;
	private long lastTime;
	private double nextTime;
	private ArrayList<String> currentFrame;
	private List<String> frameLog = Collections.emptyList();

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Takes the view the game is shown in; its context is the director's activity. */
	public void attachInView(View view) {
		stopLoop();
		this.view = view;
		Context context = view.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();
		activity = (Activity) context;
		handler = new Handler(Looper.getMainLooper());
		if (runningScene != null || nextScene != null)
			startLoop();
	}

	public Activity getActivity() {
		return activity;
	}

	/** The view's size in pixels, or the display's before the view is laid out. */
	public CGSize winSize() {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
			return new CGSize(view.getWidth(), view.getHeight());
		if (activity == null)
			return new CGSize();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new CGSize(dm.widthPixels, dm.heightPixels);
	}

	/** Shows scene from the next frame on; the scene shown before is left as it is. */
	public void runWithScene(CCScene scene) {
		nextScene = scene;
		cleanupRunningScene = false;
		startLoop();
	}

	/** Shows scene from the next frame on; the scene shown before is cleaned up (timers stop). */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
		cleanupRunningScene = true;
	}

	/** Stops the scheduler (game time); frames are still drawn. */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** The activity is paused: no frames until onResume. */
	public void onPause() {
		stopLoop();
	}

	public void onResume() {
		if (runningScene != null || nextScene != null)
			startLoop();
	}

	public void setDisplayFPS(boolean display) {
	}

	/** What the last complete frame drew: one "texture-path-or-text x y" line per sprite or label. */
	public List<String> getFrameLog() {
		return frameLog;
	}

	/** Hands a touch event to the touch-enabled layers of the running scene. */
	public void dispatchTouch(MotionEvent event) {
		if (runningScene == null)
			return;
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		collectTouchLayers(runningScene, layers);
		for (CCLayer layer : layers) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				layer.ccTouchesEnded(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				layer.ccTouchesCancelled(event);
				break;
			}
		}
	}

	private static void collectTouchLayers(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer && node.isRunning && ((CCLayer) node).isTouchEnabled())
			layers.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			if (child.parent == node)
				collectTouchLayers(child, layers);
	}

	void logFrame(String text, double x, double y) {
		if (currentFrame != null)
			currentFrame.add(text + " " + Math.round(x) + " " + Math.round(y));
	}

	private void startLoop() {
		if (handler == null || looping)
			return;
		looping = true;
		lastTime = SystemClock.uptimeMillis();
		nextTime = lastTime + 1000.0 / 60;
		handler.postDelayed(frame, Math.round(nextTime) - lastTime);
	}

	private void stopLoop() {
		looping = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void drawScene(float dt) {
		if (!paused)
			scheduler.tick(dt);
		if (nextScene != null) {
			CCScene old = runningScene;
			runningScene = nextScene;
			nextScene = null;
			if (old != null) {
				old.onExit();
				if (cleanupRunningScene)
					old.cleanup();
			}
			runningScene.onEnter();
		}
		if (runningScene == null)
			return;
		currentFrame = new ArrayList<String>();
		CCNode.resetTransform();
		try {
			runningScene.visit(gl);
			frameLog = Collections.unmodifiableList(currentFrame);
		} finally {
			currentFrame = null;
		}
	}
}
