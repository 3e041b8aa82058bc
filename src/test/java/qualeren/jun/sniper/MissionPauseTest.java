/*
 * Presses back during mission 1 and checks that dialog 0 freezes the first zombie's x for two
 * seconds. Pressing yes closes the dialog and the zombie moves left again. A second back followed
 * by no returns to the menu.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MissionPauseTest {
	@Test
	public void backDuringPlay_dialogZeroPausesTheGame_continueResumes_quitReturnsToMenu() {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(1);
		GameLayer layer = marksman.Start(1);
		marksman.WaitFor(() -> !layer.listJombieA.isEmpty(), 10);
		GameLayer.CJombieA zombie = layer.listJombieA.get(0);

		player.Run("back");
		// The dialog shown must be the very instance the activity created for id 0.
		assertSame(shadowOf(player.activity).getDialogById(0), Player.ShowingDialog());
		float fX = zombie.m_PosXY.x;
		player.Run("wait 2");
		// A delta of 0 requires the position not to change at all while paused.
		assertEquals(fX, zombie.m_PosXY.x, 0);
		player.Run("press yes");
		assertNull(Player.ShowingDialog());
		player.Run("wait 1");
		assertTrue(zombie.m_PosXY.x < fX);

		player.Run("back");
		// The negative button quits the mission.
		player.Run("press no");
		player.Run("wait 0.2");
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
	}
}
