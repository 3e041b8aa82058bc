/*
 * Saying No to the first rifle card changes nothing. Yes takes its price, adds exactly one rifle
 * from the card's metal tier, starts the card spin and saves the points as the file's first int.
 * Later, a balance below the price brings up "Not enough OP." instead of the confirm dialog.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuCardMallTest {
	@Test
	public void buyingTheFirstRifleCardAddsARifleOfItsTierTakesItsPriceAndSaves() throws Exception {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 14 244");
		MenuLayer.CItemShop shop = ((MenuLayer) player.activity.RunningLayer()).m_itemshopSelect;
		MenuLayer.CItemShop.CCardIcon card = shop.cardMall.listCard.get(0);
		int nOP = UserInfo.nOneKillPoint;
		Set<Integer> rifles = new HashSet<>(UserInfo.listHaveRifles.keySet());

		player.Run("tap 398 280");
		player.Run("tap 398 280");
		assertTrue(Player.DialogText().contains("Buy this card?"));
		// No leaves no pending item, the same points and the same set of rifles.
		player.Run("press no");
		assertNull(shop.m_BuyItem);
		assertEquals(nOP, UserInfo.nOneKillPoint);
		assertEquals(rifles, UserInfo.listHaveRifles.keySet());

		// The card is still selected, so one tap raises the dialog again.
		player.Run("tap 398 280");
		player.Run("press yes");
		assertEquals(nOP - card.m_nPrice, UserInfo.nOneKillPoint);
		Set<Integer> added = new HashSet<>(UserInfo.listHaveRifles.keySet());
		added.removeAll(rifles);
		assertEquals(1, added.size());
		assertTrue(shop.cardMall.listMetalRifle.containsAll(added));
		assertTrue(shop.spinCard.bActived);
		try (DataInputStream in = new DataInputStream(player.activity.openFileInput("user_info.sav"))) {
			assertEquals(UserInfo.nOneKillPoint, in.readInt());
		}

		player.Run("wait 7");
		assertTrue(Player.DialogText().contains("Item bought."));
		player.Run("press yes");
		// The purchase left fewer points than the price, so the next tap must be refused.
		assertTrue(card.m_nPrice > UserInfo.nOneKillPoint);
		player.Run("tap 398 280");
		assertTrue(Player.DialogText().contains("Not enough OP."));
	}
}
