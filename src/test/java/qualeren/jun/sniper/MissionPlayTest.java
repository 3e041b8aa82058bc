/*
 * Walks mission 1 end to end with a Player and a Marksman. It covers the loading view, zombie
 * movement, zoomed tilt aiming, holding breath, two one-kills and a combo, reloading from owned
 * magazines, and the result that pays, clears and unlocks. Each step builds on the state the
 * previous one left. The unlock is shown to be saved by locking it in memory and loading the file.
 * The final lines start mission 1 again and check that its counters begin at zero.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MissionPlayTest {
	@Test
	public void missionOne_tiltZoomShootReloadHoldBreath_clearedShowsResultPaysUnlocksSavesAndReturnsToMenu() throws Exception {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(1);
		// Taps mission 1 directly instead of Marksman.Start, so the loading screen can be
		// observed.
		player.Run("tap 514 134");
		player.Run("wait 0.2");
		// Marksman needs the layer set by hand because Start was not used.
		GameLayer layer = marksman.layer = GameLayer.m_gamelayer;
		assertEquals(View.VISIBLE, player.activity.m_Loading.getVisibility());
		// Scene mode 4 is reached only after loading, which hides the loading view.
		marksman.WaitFor(() -> layer.nSceneMode == 4, 10);
		assertEquals(View.GONE, player.activity.m_Loading.getVisibility());
		marksman.WaitFor(() -> !layer.listJombieA.isEmpty(), 15);
		float fSpawnX = layer.listJombieA.get(0).m_PosXY.x;
		player.Run("wait 1");
		// Zombies advance toward smaller x.
		assertTrue(layer.listJombieA.get(0).m_PosXY.x < fSpawnX);

		// Zooms in, which makes the tilt factor 0.125.
		player.Run("tap 650 405");
		assertTrue(layer.aimLayer.bZoomIn);
		CGPoint aim = layer.aimLayer.getPosition();
		player.Run("tilt 8 46");
		// Zoomed, pitch 8 moves x by -8 × 0.125 = -1. Roll 46 is measured from 30, so y moves by
		// -16 × 0.125 = -2.
		assertEquals(aim.x - 8 * 0.125f, layer.aimLayer.getPosition().x, 0.001f);
		assertEquals(aim.y - (46 - 30) * 0.125f, layer.aimLayer.getPosition().y, 0.001f);

		// Pointer 0 held down at (100, 300) holds breath until the up below.
		player.Run("down 0 100 300");
		aim = layer.aimLayer.getPosition();
		float fBar = layer.breathhold.fBarLength;
		player.Run("tilt 8 46");
		player.Run("wait 1");
		// While breath is held, tilting does not move the aim.
		assertEquals(aim.x, layer.aimLayer.getPosition().x, 0.001f);
		// The bar drains by fRelex × 0.03 × 1.05 over the one-second wait.
		assertEquals(fBar - UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * 0.03f * 1.05f, layer.breathhold.fBarLength, 0.01f);
		player.Run("up 0 100 300");
		// Releasing the pointer ends the hold.
		assertFalse(layer.breathhold.bHold);

		marksman.ShootUntil(() -> layer.nOneKillCount == 1);
		// The attain counter updates after the one-kill counter, so it is waited for separately.
		marksman.WaitFor(() -> layer.m_attain.m_nKillCount == 1, 3);
		assertEquals(1, layer.m_attain.m_nKillCount);
		marksman.ShootUntil(() -> layer.nOneKillCount == 2);
		// Two kills in a row make one combo of 2 in listCombo.
		assertEquals(2, layer.m_comboCounter.Get());
		assertEquals(1, layer.listCombo.size());

		// Shoots until the magazine icons run out, so the next tap reloads.
		marksman.ShootUntil(() -> layer.magazine.listBulletIcon.isEmpty());
		marksman.WaitFor(() -> !layer.bShootDelay, 3);
		int nOwned = UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity;
		// The reload button refills the magazine and uses one owned magazine of the equipped
		// bullet.
		player.Run("tap 100 440");
		player.Run("wait 1.5");
		assertEquals(layer.magazine.m_nMaxBullet, layer.magazine.listBulletIcon.size());
		assertEquals(nOwned - 1, UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);

		marksman.ShootUntil(() -> layer.nSceneMode == 2);
		// Totals are read before the result is applied, so each should grow by exactly this run's
		// result.
		int nOP = UserInfo.nOneKillPoint, nScore = UserInfo.nScore;
		marksman.WaitFor(() -> player.activity.RunningLayer() instanceof MenuLayer, 30);
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		assertTrue(layer.m_result.m_nScore > 0);
		assertEquals(nOP + layer.m_result.nOneKillPoint, UserInfo.nOneKillPoint);
		assertEquals(nScore + layer.m_result.m_nScore, UserInfo.nScore);
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.MissionStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[1].nState);
		// Locks mission 2 in memory only. FileLoad must bring back the unlocked state, proving the
		// unlock reached the save file.
		UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_Locked;
		assertTrue(UserInfo.FileLoad());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[1].nState);

		// The next mission's result counts its own one-kills and combos only.
		player.StartMissionOne();
		marksman.WaitFor(() -> layer.nSceneMode == 4, 10);
		assertEquals(0, layer.nOneKillCount);
		assertEquals(0, layer.nMaxCombo);
	}
}
