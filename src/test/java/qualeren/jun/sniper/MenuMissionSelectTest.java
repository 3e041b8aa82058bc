/*
 * On the mission list, tapping locked mission 2 starts nothing. A 20-pixel drag scrolls the list
 * by 20 and starts nothing when released. Tapping mission 1 then runs a GameLayer for stage 0,
 * with the spinner shown until loading ends.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuMissionSelectTest {
	@Test
	public void lockedMissionIconDoesNothingAndMissionOneStartsItsLayerBehindTheLoadingIndicator() {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 17 194");
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		assertSame(menu.m_missionSelect, menu.m_activeSubMenu);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.MissionStageInfo[1].nState);

		// Mission 2's icon sits at 134 + 100 = 234.
		player.Run("tap 514 234");
		player.Run("wait 0.5");
		assertFalse(menu.bReady);
		assertSame(menu, player.activity.RunningLayer());

		// A drag up scrolls the list and, released over mission 1, starts nothing.
		player.Run("down 0 514 160");
		player.Run("move 0 514 140");
		player.Run("up 0 514 140");
		player.Run("wait 0.5");
		// A drag from 160 to 140 scrolls by 20, within 0.5.
		assertEquals(20, menu.m_missionSelect.fScrollY, 0.5);
		assertFalse(menu.bReady);

		player.Run("tap 514 134");
		player.Run("wait 0.1");
		GameLayer layer = (GameLayer) player.activity.RunningLayer();
		assertEquals(0, layer.m_nStage);
		assertEquals(View.VISIBLE, player.activity.m_Loading.getVisibility());
		player.Run("wait 5");
		assertEquals(View.GONE, player.activity.m_Loading.getVisibility());
	}
}
