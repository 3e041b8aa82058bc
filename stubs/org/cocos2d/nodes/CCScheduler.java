package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in for cocos2d-android's scheduler: timers by target and method name, ticked by the
 * director each frame. A timer calls the target's public void name(float elapsed) (looked up by
 * reflection, also in superclasses) once the time since its last call reaches its interval
 * (interval 0: every tick), passing that time; a new timer starts counting at its first tick.
 * Timers may be (un)scheduled from inside a call; as in the engine, one scheduled there is ticked
 * later in the same tick (so an every-tick timer runs at once).
 */
class CCScheduler {
	private static class Timer {
		final Object target;
		final String name;
		final Method method;
		float interval, elapsed = -1;
		boolean alive = true;

		Timer(Object target, String name, Method method, float interval) {
			this.target = target;
			this.name = name;
			this.method = method;
			this.interval = interval;
		}
	}

	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private int index;

	private Timer find(Object target, String name) {
		for (Timer t : timers)
			if (t.target == target && t.name.equals(name))
				return t;
		return null;
	}

	/** Schedules target.name; if it is already scheduled, only its interval changes. */
	void schedule(Object target, String name, float interval) {
		Timer t = find(target, name);
		if (t != null) {
			t.interval = interval;
			return;
		}
		Method m;
		try {
			m = target.getClass().getMethod(name, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no public void " + name + "(float) in " + target.getClass().getName(), e);
		}
		m.setAccessible(true);
		timers.add(new Timer(target, name, m, interval));
	}

	void unschedule(Object target, String name) {
		Timer t = find(target, name);
		if (t != null) {
			t.alive = false;
			if (timers.indexOf(t) <= index)
				index--;
			timers.remove(t);
		}
	}

	void unscheduleAll(Object target) {
		for (Timer t : new ArrayList<Timer>(timers))
			if (t.target == target)
				unschedule(target, t.name);
	}

	void tick(float dt) {
		for (index = 0; index < timers.size(); index++) {
			Timer t = timers.get(index);
			t.elapsed = t.elapsed < 0 ? 0 : t.elapsed + dt;
			if (t.elapsed < t.interval)
				continue;
			float elapsed = t.elapsed;
			t.elapsed = 0;
			try {
				t.method.invoke(t.target, elapsed);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
