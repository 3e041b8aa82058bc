/*
 * The menu opens on the training list, where tapping locked training 2 starts nothing. A drag from
 * low in the list scrolls it, and a drag back undoes that. Tapping training 1 then runs a
 * TraningLayer for stage 0, with the spinner shown until loading ends.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuTrainingSelectTest {
	@Test
	public void lockedTrainingIconDoesNothingAndTrainingOneStartsItsLayerBehindTheLoadingIndicator() {
		Player player = new Player();
		player.StartToMenu();
		// No tap is needed, since the training list is the one shown first.
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.TrainingStageInfo[1].nState);

		player.Run("tap 514 234");
		player.Run("wait 0.5");
		assertFalse(menu.bReady);
		assertSame(menu, player.activity.RunningLayer());

		// A drag that starts low in the list scrolls it too.
		player.Run("down 0 600 440");
		player.Run("move 0 600 240");
		player.Run("up 0 600 240");
		assertTrue(menu.m_trainingSelect.fScrollY > 0);
		// Dragging back down returns the list to where it was, so that training 1 is at 134 again.
		player.Run("down 0 600 240");
		player.Run("move 0 600 440");
		player.Run("up 0 600 440");

		player.Run("tap 514 134");
		player.Run("wait 0.1");
		TraningLayer layer = (TraningLayer) player.activity.RunningLayer();
		assertEquals(0, layer.m_nStage);
		assertEquals(View.VISIBLE, player.activity.m_Loading.getVisibility());
		player.Run("wait 3");
		assertEquals(View.GONE, player.activity.m_Loading.getVisibility());
	}
}
