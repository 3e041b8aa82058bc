/*
 * With one stat point, the first plus in My room raises the delay level and the second plus does
 * nothing. OK and Yes then commit the change and save the stat point and delay level.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuStatusTest {
	@Test
	public void plusSpendsStatPointsOnlyWhileThereAreSomeAndOKCommitsAndSaves() throws Exception {
		Player player = new Player();
		player.Start();
		player.Run("wait 25");
		// Set before the menu is opened, so that the status screen starts from exactly one point.
		UserInfo.nStatPoint = 1;
		int nDelay = UserInfo.nDelayLV, nFocus = UserInfo.nFocusLV;
		player.Run("tap 400 240");
		player.Run("wait 3");
		player.Run("tap 14 297");
		player.Run("tap 651 114");

		player.Run("tap 754 187");
		player.Run("tap 754 228");
		player.Run("tap 700 397");
		assertTrue(Player.DialogText().contains("Apply the new status?"));
		player.Run("press yes");
		assertEquals(nDelay + 1, UserInfo.nDelayLV);
		assertEquals(nFocus, UserInfo.nFocusLV);
		assertEquals(0, UserInfo.nStatPoint);
		try (DataInputStream in = new DataInputStream(player.activity.openFileInput("user_info.sav"))) {
			// Skips the first saved int, the points total, to reach the stat point and then the
			// delay level.
			in.readInt();
			assertEquals(UserInfo.nStatPoint, in.readInt());
			assertEquals(UserInfo.nDelayLV, in.readInt());
		}
	}
}
