/*
 * Pausing the activity holds the title in its pre-logo mode through 30 s, and resuming lets it
 * reach the intro. Recreating on the menu then keeps the same MenuLayer object, with its music
 * still playing and its buttons still working.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class LifecycleTest {
	@Test
	public void pauseStopsTheGameAndARecreatedActivityRestoresTheRunningLayer() {
		Player player = new Player();
		player.Start();
		player.Run("wait 1");
		player.controller.pause();
		// A 30 s wait while paused must not move the title on from SceneModePreLogo.
		player.Run("wait 30");
		TitleLayer title = (TitleLayer) player.activity.RunningLayer();
		assertEquals(title.SceneModePreLogo, title.m_nSceneMode);
		player.controller.resume();
		player.Run("wait 25");
		assertEquals(title.SceneModeIntro, title.m_nSceneMode);

		player.Run("tap 400 240");
		player.Run("wait 3");
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		// The controller now holds a new activity, and assertNotSame proves it is a different
		// instance.
		player.controller.recreate();
		ZombieVSSniperActivity activity = player.controller.get();
		assertNotSame(player.activity, activity);
		player.activity = activity;
		player.Run("wait 1");
		assertSame(menu, player.activity.RunningLayer());
		assertTrue(menu.m_mp.isPlaying());

		player.Run("tap 17 194");
		player.Run("wait 1");
		assertSame(menu.m_missionSelect, menu.m_activeSubMenu);
	}
}
