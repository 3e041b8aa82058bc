/*
 * The sound switch stops the menu music and starts it again. While the vibration switch is off, a
 * button tap records no vibration, and once it is back on, a tap does. The second test checks that
 * music switched off stays off after a training.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuSwitchesTest {
	@Test
	public void soundSwitchStopsAndRestartsTheMusicAndVibrationSwitchSilencesTheVibrator() {
		Player player = new Player();
		player.StartToMenu();
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		assertTrue(menu.m_mp.isPlaying());

		player.Run("tap 225 439");
		assertFalse(UserInfo.bSoundState);
		assertFalse(menu.m_mp.isPlaying());
		// The switch tapped at y 439 is listed at 480 - 439 = 41.
		assertTrue(Player.Screen().contains("sorce/menu/Off_Butten.png 225 41"));
		player.Run("tap 225 439");
		assertTrue(UserInfo.bSoundState);
		assertTrue(menu.m_mp.isPlaying());

		player.Run("tap 123 439");
		assertFalse(CVibratorManager.GetIsVibeOn());
		// Clears the vibration recorded so far, so that only the next tap's vibration is measured.
		ShadowVibrator.reset();
		player.Run("tap 17 194");
		assertEquals(0, shadowOf(CVibratorManager.getInstance().m_vibe).getMilliseconds());
		player.Run("tap 123 439");
		assertTrue(CVibratorManager.GetIsVibeOn());
		player.Run("tap 14 140");
		assertNotEquals(0, shadowOf(CVibratorManager.getInstance().m_vibe).getMilliseconds());
	}

	@Test
	public void musicSwitchedOffStaysOffWhenTheMenuComesBackFromTraining() {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 225 439");
		player.StartTrainingOne();
		player.Run("wait 3");
		player.Run("back");
		player.Run("press no");
		player.Run("wait 2");
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		// The menu built on return from training must keep the music off.
		assertFalse(menu.m_mp.isPlaying());
	}
}
