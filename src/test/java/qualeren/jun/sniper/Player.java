package qualeren.jun.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import java.time.Duration;
import java.util.List;
import java.util.TreeMap;

import org.cocos2d.nodes.CCDirector;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

/**
 * The launcher: runs the game from the start on an 800x480 landscape window and plays the script
 * that -Dplay names (one command a line, '#' starts a comment). -Dplay.data keeps the app's private
 * files between runs. Not a test of its own: surefire leaves it out unless -Dtest=Play.
 */
/**
 * Plays the game as a person does, from the start: touches in window pixels (y down), tilts,
 * the back key, dialogs, game time on the main Looper. Used by Play and by the tests.
 */
public class Player {
	static final String WINDOW = "w800dp-h480dp-land-mdpi";

	ActivityController<ZombieVSSniperActivity> controller;
	ZombieVSSniperActivity activity;
	SensorManager sensors;
	final TreeMap<Integer, float[]> pointers = new TreeMap<>();
	long downTime;

	/**
	 * Media info for any data source, as a device plays its files. An hour long: Robolectric's
	 * looping player schedules its next loop twice at each end, doubling its messages every loop.
	 */
	static void MediaForAll() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Builds the activity from the start, with the orientation sensor the game aims by. */
	void Start() {
		MediaForAll();
		controller = Robolectric.buildActivity(ZombieVSSniperActivity.class).setup();
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
	}

	/** From the start through the title to the main menu. */
	void StartToMenu() {
		Start();
		Run("wait 25");
		Run("tap 400 240");
		Run("wait 3");
	}

	/** From the main menu: training 1 starts and a touch closes its tutorial. */
	void StartTrainingOne() {
		Run("tap 14 140");
		Run("wait 1");
		Run("tap 514 134");
		Run("wait 6");
		Run("tap 400 240");
	}

	/** From the main menu: mission 1 starts. */
	void StartMissionOne() {
		Run("tap 17 194");
		Run("wait 1");
		Run("tap 514 134");
	}

	void Wait(double fSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (fSeconds * 1000)));
	}

	/** Pointer nId goes down, moves or goes up at window pixel (x, y). */
	void Touch(int nAction, int nId, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (pointers.isEmpty()) downTime = now;
		pointers.put(nId, new float[] { x, y });
		int nIndex = pointers.headMap(nId).size(), nCount = pointers.size();
		int action = nAction == MotionEvent.ACTION_MOVE ? nAction
				: nCount == 1 ? nAction
				: (nAction == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
						| (nIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[nCount];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[nCount];
		int i = 0;
		for (var e : pointers.entrySet()) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = e.getKey();
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = e.getValue()[0];
			coords[i].y = e.getValue()[1];
			i++;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, nCount, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		if (nAction == MotionEvent.ACTION_UP) pointers.remove(nId);
		activity.m_GLSurfaceView.dispatchTouchEvent(event);
		event.recycle();
		Wait(0.05);
	}

	void Tilt(float fPitch, float fRoll) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { 0, fPitch, fRoll }).setTimestamp(SystemClock.uptimeMillis()).build());
		Wait(0.05);
	}

	static AlertDialog ShowingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	static String Text(Button button) {
		return button == null || button.getVisibility() != android.view.View.VISIBLE ? null : button.getText().toString();
	}

	static String DialogText() {
		AlertDialog dialog = ShowingDialog();
		if (dialog == null) return "no dialog";
		var shadow = shadowOf(dialog);
		return "title: " + shadow.getTitle() + " | message: " + shadow.getMessage() + " | buttons: "
				+ Text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)) + " / "
				+ Text(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
	}

	void Press(boolean bYes) {
		ShowingDialog().getButton(bYes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		Wait(0.05);
	}

	static List<String> Screen() {
		return CCDirector.sharedDirector().getFrameLog();
	}

	void Run(String strLine) {
		String[] a = strLine.trim().split("\\s+");
		switch (a[0]) {
		case "wait": Wait(Double.parseDouble(a[1])); break;
		case "tap":
			Touch(MotionEvent.ACTION_DOWN, 0, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			Touch(MotionEvent.ACTION_UP, 0, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			break;
		case "down": case "move": case "up":
			Touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : a[0].equals("move") ? MotionEvent.ACTION_MOVE
					: MotionEvent.ACTION_UP, Integer.parseInt(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
			break;
		case "tilt": Tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
		case "back": activity.onBackPressed(); Wait(0.05); break;
		case "dialog": System.out.println(DialogText()); break;
		case "press": Press(a[1].equals("yes")); break;
		case "screen": for (String s : Screen()) System.out.println("  " + s); break;
		default: throw new IllegalArgumentException("unknown command: " + strLine);
		}
	}

}
