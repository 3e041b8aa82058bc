/*
 * The touch and sensor callbacks here do nothing until a subclass overrides them. A sensor is
 * registered only while the layer is entered: a flag set before onEnter takes effect there. onExit
 * unregisters the one shared listener from every sensor and drops the SensorManager, so the next
 * onEnter fetches it again.
 */
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Stand-in for the game's customized cocos2d-android CCLayer: a window-sized node that, while it
 * is in the running scene, takes touches (when touch-enabled, from the director) and sensor
 * events (for each enabled kind it registers with the activity's SensorManager), plus the
 * activity's lifecycle hooks (save/restore state, back key), which do nothing here.
 */
public class CCLayer extends CCNode {
	private static final int[] SENSOR_TYPES = { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD,
			Sensor.TYPE_ORIENTATION };

	private boolean touchEnabled, entered;
	private SensorManager sensorManager;
	private final boolean[] sensorEnabled = new boolean[SENSOR_TYPES.length];
	private final SensorEventListener listener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			int type = event.sensor == null ? -1 : event.sensor.getType();
			if (sensorEnabled[0] && (type == -1 || type == SENSOR_TYPES[0]))
				ccAccelerometerChanged(event);
			if (sensorEnabled[1] && (type == -1 || type == SENSOR_TYPES[1]))
				ccLighterChanged(event);
			if (sensorEnabled[2] && (type == -1 || type == SENSOR_TYPES[2]))
				ccMagnetic_fielderChanged(event);
			if (sensorEnabled[3] && (type == -1 || type == SENSOR_TYPES[3]))
				ccOrientationerChanged(event);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public CCLayer() {
		this(CCDirector.sharedDirector().winSize());
	}

	private CCLayer(CGSize size) {
		super(size.width, size.height);
	}

	/** For CCColorLayer: a layer of the given size. */
	protected CCLayer(float width, float height) {
		super(width, height);
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	public void setIsAccelerometerEnabled(boolean enabled) {
		setSensorEnabled(0, enabled);
	}

	public void setIsLighterEnabled(boolean enabled) {
		setSensorEnabled(1, enabled);
	}

	public void setIsMagnetic_fielderEnabled(boolean enabled) {
		setSensorEnabled(2, enabled);
	}

	public void setIsOrientationerEnabled(boolean enabled) {
		setSensorEnabled(3, enabled);
	}

	public void ccAccelerometerChanged(SensorEvent event) {
	}

	public void ccLighterChanged(SensorEvent event) {
	}

	public void ccMagnetic_fielderChanged(SensorEvent event) {
	}

	public void ccOrientationerChanged(SensorEvent event) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void RestoreSavedInstanceState(Bundle inState) {
	}

	public void onBackPressed() {
	}

	@Override
	public void onEnter() {
		super.onEnter();
		entered = true;
		for (int k = 0; k < SENSOR_TYPES.length; k++)
			if (sensorEnabled[k])
				registerSensor(k);
	}

	@Override
	public void onExit() {
		if (sensorManager != null)
			sensorManager.unregisterListener(listener);
		sensorManager = null;
		entered = false;
		super.onExit();
	}

	private void setSensorEnabled(int k, boolean enabled) {
		if (sensorEnabled[k] == enabled)
			return;
		sensorEnabled[k] = enabled;
		if (entered && enabled)
			registerSensor(k);
	}

	private void registerSensor(int k) {
		if (sensorManager == null)
			sensorManager = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(listener, sensorManager.getDefaultSensor(SENSOR_TYPES[k]), SensorManager.SENSOR_DELAY_GAME);
	}
}
