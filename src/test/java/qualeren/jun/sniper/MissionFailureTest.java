/*
 * Starts mission 1 and lets the first zombie walk unopposed until the scene switches to mode 3.
 * The zombie must end within 0.6 of its target x and be removed from the list. The save file is
 * deleted once the zombie appears, so its absence at mode 3 and presence at the menu show that
 * saving happens only on the way back. Mission 1 stays unlocked, not cleared.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MissionFailureTest {
	@Test
	public void zombieLeftAlone_reachesItsTarget_failedEffectThenSavedAndMenu() {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(1);
		GameLayer layer = marksman.Start(1);
		// Waits for the first zombie, so the one tracked is the first spawned.
		marksman.WaitFor(() -> !layer.listJombieA.isEmpty(), 10);
		GameLayer.CJombieA zombie = layer.listJombieA.get(0);
		File save = new File(player.activity.getFilesDir(), "user_info.sav");
		// The delete must succeed, so a save file existed before the failure.
		assertTrue(save.delete());

		marksman.WaitFor(() -> layer.nSceneMode == 3, 200);
		assertEquals(3, layer.nSceneMode);
		// The tolerance allows four steps of 0.15 around the target.
		assertEquals(zombie.vecTarget.x, zombie.m_PosXY.x, 4 * 0.15f);
		assertFalse(layer.listJombieA.contains(zombie));
		// No save yet while the failed effect plays.
		assertFalse(save.exists());
		marksman.WaitFor(() -> player.activity.RunningLayer() instanceof MenuLayer, 10);
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		assertTrue(save.exists());
		// A failed run leaves mission 1 unlocked rather than cleared.
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[0].nState);
	}
}
