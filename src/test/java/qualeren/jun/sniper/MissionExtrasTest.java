/*
 * Plays mission 6 and checks four extras in order. The settings panel switches orientation mode to
 * 0, which changes the tilt base. Shooting until night mode brings a crashed light and four traps.
 * Shooting the two bottle items reserves them. Wind pushes a bullet sideways by a predictable
 * amount. After the result screen returns to the menu, the reserved bottles have paid one-kill
 * points and one stat point into UserInfo.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MissionExtrasTest {
	@Test
	public void missionSix_settingsSetTiltMode_lightBringsNightAndTraps_windDriftsBullets_bottlesCountAtResult() throws Exception {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(6);
		GameLayer layer = marksman.Start(6);

		// Opens the settings panel.
		player.Run("tap 750 460");
		assertTrue(layer.setupOrg.m_bActive);
		// Picks an option, then the second tap closes the panel, leaving orientation mode 0.
		player.Run("tap 240 230");
		player.Run("tap 400 330");
		assertFalse(layer.setupOrg.m_bActive);
		assertEquals(0, UserInfo.byOrMode);
		float fY = layer.aimLayer.getPosition().y;
		player.Run("tilt 0 30");
		// In mode 0 the roll is measured from 10 and, unzoomed, each degree moves the aim 0.375. A
		// roll of 30 therefore lowers y by 20 × 0.375 = 7.5.
		assertEquals(fY - (30 - 10) * 0.375f, layer.aimLayer.getPosition().y, 0.001f);

		marksman.ShootUntil(() -> layer.bNightMode);
		assertNotNull(layer.crashedLight);
		assertEquals(4, layer.listTrap.size());

		// The first item is later expected to give the stat point and the second to give one-kill
		// points.
		GameLayer.CBottleItem stat = layer.listItem.get(0), op = layer.listItem.get(1);
		// The one-kill score the second bottle should add at the result.
		int nBottleOP = ((UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(op.m_nID)).m_nScore;
		for (GameLayer.CBottleItem bottle : new GameLayer.CBottleItem[] { stat, op }) {
			// Shooting is blocked while the shot delay or spang is active, so each bottle waits
			// for both to clear.
			marksman.WaitFor(() -> !layer.bShootDelay && !layer.spang.bSpanging, 3);
			marksman.AimAt(bottle.m_PosXY.x, bottle.m_PosXY.y + 2);
			player.Run("tap 730 384");
			player.Run("wait 0.5");
			// A hit bottle becomes reserved rather than collected. It pays out only at the result.
			assertEquals(UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV, UserInfo.listBottleItemInfo.get(bottle.m_nID).m_byState);
		}

		CGPoint aim = null;
		GameLayer.CGameLayerBullet bullet = null;
		for (int nWind = 0; nWind == 0 || nWind != layer.m_nWindDirection; ) { // again if the wind turned in flight
			marksman.ShootUntil(() -> layer.m_nWindDirection != 0 && !layer.bShootDelay && !layer.spang.bSpanging
					&& !layer.magazine.m_bIsReload && !layer.magazine.listBulletIcon.isEmpty());
			nWind = layer.m_nWindDirection;
			// A direction of -2 gives "Left2" and 3 gives "Right_3". The trailing space makes the
			// match a prefix of one frame-log entry.
			String strWind = "sorce/BattleUI_Wind_" + (nWind < 0 ? "Left" + -nWind : "Right_" + nWind) + ".png ";
			assertTrue(Player.Screen().stream().anyMatch(s -> s.startsWith(strWind)));
			aim = layer.aimLayer.getPosition();
			player.Run("tap 730 384");
			// The newest entry in listBullet is the one just fired.
			bullet = layer.listBullet.get(layer.listBullet.size() - 1);
		}
		// Drift is direction × wind strength × 0.01 × flight time, where flight time is -m_fPosZ /
		// m_fSpeed. For example, direction 1, fWind 100 and a time of 10 give 10 pixels to the
		// right of the aim.
		assertEquals(aim.x + layer.m_nWindDirection * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f
				* -bullet.m_fPosZ / bullet.m_fSpeed, bullet.m_PosXY.x, 0.01f);

		marksman.ShootUntil(() -> layer.nSceneMode == 2);
		// Totals are read before the result is applied, so the checks below measure only this run.
		int nOP = UserInfo.nOneKillPoint, nStat = UserInfo.nStatPoint;
		marksman.WaitFor(() -> player.activity.RunningLayer() instanceof MenuLayer, 30);
		assertEquals(nBottleOP, layer.m_result.nOneKillPoint);
		// Only the first bottle adds a stat point, so both the result and the total grow by
		// exactly 1.
		assertEquals(1, layer.m_result.nStatPoint);
		assertEquals(nOP + nBottleOP, UserInfo.nOneKillPoint);
		assertEquals(nStat + 1, UserInfo.nStatPoint);
	}
}
