package qualeren.jun.sniper;

import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2d.types.CGPoint;

/**
 * Plays missions as a player does: from the start through the mission select, aiming by tilt at
 * what the layer shows, shooting with the shoot button and reloading at the magazine.
 */
class Marksman {
	final Player player;
	GameLayer layer;
	final Map<Object, LinkedList<float[]>> tracks = new IdentityHashMap<>();

	Marksman(Player player) {
		this.player = player;
	}

	/** From the start to the mission select; missions 1..nUnlocked unlocked before the menu reads them. */
	void ToMissionSelect(int nUnlocked) {
		player.Start();
		player.Run("wait 25");
		for (int i = 0; i < nUnlocked; i++)
			UserInfo.MissionStageInfo[i].nState = UserInfo.CStageInfo.StageState_UnLocked;
		player.Run("tap 400 240");
		player.Run("wait 3");
		player.Run("tap 17 194");
		player.Run("wait 1");
	}

	/** Drags the list up (at most 1238) to mission n's icon (100 apart from y 134), taps it, plays the mission title. */
	GameLayer Start(int nMission) {
		int nY = 134 + 100 * (nMission - 1), nScroll = 0;
		for (; nY - nScroll > 400; nScroll = Math.min(nScroll + 300, 1238)) {
			player.Run("down 0 300 390");
			player.Run("move 0 300 90");
			player.Run("up 0 250 90");
		}
		player.Run("tap 514 " + (nY - nScroll));
		player.Run("wait 0.2");
		layer = GameLayer.m_gamelayer;
		WaitFor(() -> layer.nSceneMode == 1, 15);
		return layer;
	}

	/** Runs the game in steps of 0.1 s until cond holds, at most fMax seconds. */
	void WaitFor(BooleanSupplier cond, double fMax) {
		for (double t = 0; t < fMax && !cond.getAsBoolean(); t += 0.1)
			player.Run("wait 0.1");
	}

	/** Tilts once so that the aim lands on (x, y): ccOrientationerChanged moves it by -values[1] and
	 * -(values[2] - the tilt mode's level), times 0.125 zoomed in or 0.375 zoomed out. */
	void AimAt(float x, float y) {
		float k = layer.aimLayer.bZoomIn ? 0.125f : 0.375f, fLevel = new float[] { 10, 30, 60 }[UserInfo.byOrMode];
		CGPoint aim = layer.aimLayer.getPosition();
		player.Run(String.format(Locale.ROOT, "tilt %.3f %.3f", (aim.x - x) / k, fLevel + (aim.y - y) / k));
	}

	/** The middle of the points within r of (x0, y0) where the object's own hit test (the first of the
	 * named methods it has) says hit; null if none. */
	static float[] Middle(Object o, float x0, float y0, float r, String... names) throws Exception {
		Method test = null;
		for (Class<?> c = o.getClass(); test == null && c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (List.of(names).contains(m.getName()) && m.getParameterCount() == 2)
					test = m;
		test.setAccessible(true);
		double sx = 0, sy = 0;
		int n = 0;
		for (float y = y0 - r; y < y0 + r; y += r / 80)
			for (float x = x0 - r; x < x0 + r; x += r / 80)
				if ((Boolean) test.invoke(o, x, y)) {
					sx += x;
					sy += y;
					n++;
				}
		return n == 0 ? null : new float[] { (float) (sx / n), (float) (sy / n) };
	}

	/** Every enemy in the layer's lists (listJombieA..O, the bosses). */
	static List<GameLayer.CJunAniSprite> Enemies(GameLayer layer) {
		List<GameLayer.CJunAniSprite> list = new ArrayList<>();
		try {
			for (Field f : GameLayer.class.getDeclaredFields())
				if (f.getName().matches("listJombie[A-O]|listJombie.*_Boss.*|listBoss.*"))
					for (Object o : (List<?>) f.get(layer))
						list.add((GameLayer.CJunAniSprite) o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		return list;
	}

	/** Where to shoot: an intact light, a trap with a type-20 boss on it, else the head of the first
	 * walking enemy on screen, led by its speed and the wind over the bullet's flight; an enemy that
	 * steps by m_fSpdTrack only on frame 11, before its still frames. */
	float[] Target() throws Exception {
		for (GameLayer.CLight light : layer.listLight)
			if (light.nSelectedAni == 0)
				return Middle(light, 400, 300, 200, "isHit");
		for (GameLayer.CTrap trap : layer.listTrap)
			for (GameLayer.CJombieD_Boss20 boss : layer.listJombieD_Boss20)
				if (trap.nSelectedAni == 0 && Math.abs(trap.m_PosXY.x - boss.m_PosXY.x) < 40)
					return Middle(trap, trap.m_PosXY.x, trap.m_PosXY.y, 20, "isHit");
		for (GameLayer.CJunAniSprite z : Enemies(layer)) {
			if (z instanceof GameLayer.CJombieD_Boss20 || z.nSelectedAni != 0 || z.m_PosXY.x > 795 || z.m_PosXY.x < 5)
				continue;
			float[] head = Middle(z, z.m_PosXY.x, z.m_PosXY.y + 10, 60, "isHitHead", "isHeadHit");
			LinkedList<float[]> track = tracks.get(z);
			float[] old = track.peekFirst(), now = track.peekLast();
			// E, F, L and their bosses walk by m_fSpdTrack: still on frames 12, 0 and 1.
			boolean bStepper = List.of(z.getClass().getDeclaredFields()).stream().anyMatch(f -> f.getName().equals("m_fSpdTrack"));
			if (head == null || (bStepper ? z.nFrameCount != 11 : now[2] - old[2] < 0.5f))
				continue;
			float fFlight = 0.07f + Math.abs(z.m_fPosZ) / BulletSpeed(), fVx = 0, fVy = 0;
			float fWind = layer.m_nWindDirection * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f;
			if (!bStepper) {
				fVx = (now[0] - old[0]) / (now[2] - old[2]);
				fVy = (now[1] - old[1]) / (now[2] - old[2]);
			}
			return new float[] { head[0] + (fVx - fWind) * fFlight, head[1] + fVy * fFlight };
		}
		return null;
	}

	/** Keeps each enemy's positions of the last 0.6 s or so, for its speed. */
	void Track() {
		float fNow = SystemClock.uptimeMillis() / 1000f;
		for (GameLayer.CJunAniSprite z : Enemies(layer)) {
			LinkedList<float[]> track = tracks.computeIfAbsent(z, k -> new LinkedList<>());
			track.addLast(new float[] { z.m_PosXY.x, z.m_PosXY.y, fNow });
			while (track.size() > 1 && fNow - track.get(1)[2] >= 0.6f)
				track.removeFirst();
		}
	}

	static float BulletSpeed() {
		return ((UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle)).fBulletSpeed
				* ((UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel)).fBulletSpeed * 0.01f;
	}

	/** Plays until done: zooms in, reloads an empty magazine (touch at 100, 440), aims at the target
	 * and touches the shoot button (730, 384). */
	void ShootUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
			Track();
			if (layer.nSceneMode == 1 && !layer.bShootDelay && !layer.spang.bSpanging && !layer.magazine.m_bIsReload) {
				float[] target;
				if (!layer.aimLayer.bZoomIn)
					player.Run("tap 650 405");
				else if (layer.magazine.listBulletIcon.isEmpty())
					player.Run("tap 100 440");
				else if ((target = Target()) != null) {
					AimAt(target[0], target[1]);
					player.Run("tap 730 384");
				}
			}
			player.Run("wait 0.1");
		}
	}
}
