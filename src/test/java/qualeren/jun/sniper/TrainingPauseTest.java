/*
 * Starts training 1, presses back at scene 1 and checks that dialog 4 appears and freezes the
 * character's play time for two seconds. Continuing resumes time on the same layer. A second back
 * with no returns to the menu.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class TrainingPauseTest {
	@Test
	public void backOpensDialogFourThatStopsGameTimeContinueResumesAndQuitReturnsToTheMenu() {
		Player player = new Player();
		player.StartToMenu();
		player.StartTrainingOne();
		player.Run("wait 3");
		TraningLayer layer = (TraningLayer) player.activity.RunningLayer();
		assertEquals(1, layer.nSceneMode);

		player.Run("back");
		// Training uses dialog id 4, where missions use 0.
		assertSame(shadowOf(player.activity).getDialogById(4), Player.ShowingDialog());
		float fPlayTime = layer.character.fPlayTime;
		player.Run("wait 2");
		// A delta of 0 requires play time to stay exactly the same while paused.
		assertEquals(fPlayTime, layer.character.fPlayTime, 0);

		player.Press(true);
		player.Run("wait 2");
		// More than 1 second of the 2 waited must have passed in game time.
		assertTrue(layer.character.fPlayTime > fPlayTime + 1);
		assertSame(layer, player.activity.RunningLayer());

		player.Run("back");
		// The negative button quits the training.
		player.Press(false);
		player.Run("wait 1");
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
	}
}
