/*
 * Buying the first bullet card adds between 5 and 10 bullets of that card's type and takes its
 * price in points. The number added must equal the mall's nSelectedRnd.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuBulletMallTest {
	@Test
	public void buyingABulletCardAddsFiveToTenBulletsOfItsTypeAndTakesItsPrice() {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 14 244");
		player.Run("tap 694 114");
		MenuLayer.CItemShop shop = ((MenuLayer) player.activity.RunningLayer()).m_itemshopSelect;
		MenuLayer.CItemShop.CCardIcon card = shop.bulletMall.listCard.get(0);
		int nOP = UserInfo.nOneKillPoint;
		int nBullets = UserInfo.listHaveBullets.get(card.m_nIndex).nQuntity;

		// The second tap on the same card raises the confirm dialog.
		player.Run("tap 398 280");
		player.Run("tap 398 280");
		assertTrue(Player.DialogText().contains("Buy this card?"));
		player.Run("press yes");
		int nAdded = UserInfo.listHaveBullets.get(card.m_nIndex).nQuntity - nBullets;
		assertEquals(shop.bulletMall.nSelectedRnd, nAdded);
		assertTrue(nAdded >= 5 && nAdded <= 10);
		assertEquals(nOP - card.m_nPrice, UserInfo.nOneKillPoint);
	}
}
