/*
 * Buys a rifle card so that two rifles are owned, then equips the second one from My room. The
 * test checks that the large image, range and bullet speed shown are those of the second rifle.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuEquipTest {
	@Test
	public void releasingOnAnotherOwnedRifleEquipsItAndShowsItsStats() {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 14 244");
		player.Run("tap 398 280");
		player.Run("tap 398 280");
		player.Run("press yes");
		player.Run("wait 7");
		player.Run("press yes");
		// rifles follows the map's key order, and its first key is the one equipped after the
		// purchase.
		List<Integer> rifles = new ArrayList<>(UserInfo.listHaveRifles.keySet());
		assertEquals(rifles.get(0).intValue(), UserInfo.nEquipedRifle);

		player.Run("tap 14 297");
		player.Run("tap 411 200");
		player.Run("tap 362 394");
		player.Run("wait 0.1");
		int nRifle = rifles.get(1);
		assertEquals(nRifle, UserInfo.nEquipedRifle);
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(nRifle);
		List<String> screen = Player.Screen();
		// Screen lines read "text x y"; the image name is numbered from 1, so rifle index 2 shows
		// Rifle_Large_3.
		assertTrue(screen.contains("sorce/menu/Rifle_Large_" + (nRifle + 1) + ".png 411 280"));
		assertTrue(screen.contains((int) rifle.fRange + " 615 272"));
		assertTrue(screen.contains((int) rifle.fBulletSpeed + " 615 221"));
	}
}
