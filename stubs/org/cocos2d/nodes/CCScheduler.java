package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in for cocos2d-android's scheduler: timers by target and method name, ticked by the
 * director each frame. A timer calls the target's public void name(float elapsed) (looked up by
 * reflection, also in superclasses) once the time since its last call reaches its interval
 * (interval 0: every tick), passing that time. Timers may be (un)scheduled from inside a call;
 * as in cocos2d, new ones join the tick under way.
 */
class CCScheduler {
	private static class Timer {
		final Object target;
		final String name;
		final Method method;
		float interval, elapsed;
		boolean alive = true;

		Timer(Object target, String name, Method method, float interval) {
			this.target = target;
			this.name = name;
			this.method = method;
			this.interval = interval;
		}
	}

	private final ArrayList<Timer> timers = new ArrayList<Timer>();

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
			timers.remove(t);
		}
	}

	void unscheduleAll(Object target) {
		for (Timer t : new ArrayList<Timer>(timers))
			if (t.target == target)
				unschedule(target, t.name);
	}

	void unscheduleAll() {
		for (Timer t : timers)
			t.alive = false;
		timers.clear();
	}

	void tick(float dt) {
		ArrayList<Timer> done = new ArrayList<Timer>(), todo = new ArrayList<Timer>(timers);
		for (; !todo.isEmpty(); todo = new ArrayList<Timer>(timers), todo.removeAll(done))
		for (Timer t : todo) {
			done.add(t);
			if (!t.alive)
				continue;
			t.elapsed += dt;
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
