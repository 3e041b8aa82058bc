/*
 * On first run the menu shows 3000 points, the score, at least 20 bullets of type 0 and the ad
 * view. Each side button then makes its own submenu the active one.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuMainTest {
	static boolean Shows(String strLine) {
		return Player.Screen().contains(strLine);
	}

	@Test
	public void firstRunShowsThreeThousandOPAndEachButtonSwitchesTheSubmenu() {
		Player player = new Player();
		player.StartToMenu();
		MenuLayer menu = (MenuLayer) player.activity.RunningLayer();
		assertTrue(Shows("3000 704 421"));
		assertTrue(Shows(UserInfo.nScore + " 438 420"));
		assertTrue(UserInfo.listHaveBullets.get(0).nQuntity >= 20);
		assertEquals(View.VISIBLE, player.activity.m_AdView.getVisibility());

		player.Run("tap 17 194");
		player.Run("wait 0.1");
		assertSame(menu.m_missionSelect, menu.m_activeSubMenu);
		// A listed y is 480 minus the touch y, and icons lie 100 apart from 134. Mission 16 is at
		// 134 + 1500 = 1634, which is listed as 480 - 1634 = -1154.
		assertTrue(Shows("sorce/menu/menu_mission_16_off.png 514 -1154"));
		player.Run("tap 14 244");
		player.Run("wait 0.1");
		assertSame(menu.m_itemshopSelect, menu.m_activeSubMenu);
		assertTrue(Shows("sorce/menu/Itemshop_card_on.png 528 366"));
		player.Run("tap 14 297");
		player.Run("wait 0.1");
		assertSame(menu.m_myroom, menu.m_activeSubMenu);
		assertTrue(Shows("sorce/menu/Myroom_EQ_on.png 405 366"));
		player.Run("tap 14 140");
		player.Run("wait 0.1");
		assertSame(menu.m_trainingSelect, menu.m_activeSubMenu);
		assertTrue(Shows("sorce/menu/menu_training_5_off.png 514 -54"));
	}
}
