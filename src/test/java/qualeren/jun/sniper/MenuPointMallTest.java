package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.vending.billing.BillingService;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MenuPointMallTest {
	@Test
	public void anUnpaidPackLeavesOPAndAPaidOneAddsItsPointsAndSaves() throws Exception {
		Player player = new Player();
		player.StartToMenu();
		player.Run("tap 14 244");
		player.Run("tap 362 114");
		MenuLayer.CItemShop shop = ((MenuLayer) player.activity.RunningLayer()).m_itemshopSelect;
		MenuLayer.CItemShop.CCardIcon pack = shop.pointMall.listCard.get(0);
		int nOP = UserInfo.nOneKillPoint;

		player.Run("tap 398 280");
		player.Run("tap 398 280");
		assertEquals(0, UserInfo.nSelectBuyCash);
		assertTrue(Player.DialogText().contains("Buy " + pack.m_strGift));
		player.Run("press yes");
		assertTrue(Player.DialogText().contains("not completed"));
		assertEquals(nOP, UserInfo.nOneKillPoint);
		player.Run("press yes");

		// This stub reports every request as paid right away. The handler reads m_Billing each
		// time a purchase starts, so the swap applies to the next purchase.
		player.activity.m_Billing = new BillingService() {
			@Override
			public void requestPurchase(Activity activity, String strProductId, int nRequestCode,
					OnPurchaseListener listener) {
				listener.onPurchase(strProductId, true);
			}
		};
		// The pack stays selected, so a single tap raises the dialog.
		player.Run("tap 398 280");
		player.Run("press yes");
		assertEquals(nOP + pack.m_nPrice, UserInfo.nOneKillPoint);
		try (DataInputStream in = new DataInputStream(player.activity.openFileInput("user_info.sav"))) {
			assertEquals(UserInfo.nOneKillPoint, in.readInt());
		}
	}
}
