/*
 * Plays training 1 from the main menu. The tutorial help shows at scene 0 and closes at scene 1,
 * and the top-left button reopens it. Falling drums are shot once they stop, each hit adding one
 * easy score and one easy OP point. The clear shows one-kill points of five times the easy OP on
 * the result screen and saves the unlock of training 2. AimAt and Shoot are shared with
 * TrainingStagesTest.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class TrainingOneTest {
	/** Tilts so that the aim (which each orientation event moves, TraningLayer.ccOrientationerChanged) lands on (x, y) of the scrolled scene. */
	static void AimAt(Player player, TraningLayer layer, float x, float y) {
		// Zoomed aiming moves 0.125 per degree and unzoomed 0.375.
		float fFactor = layer.aimLayer.bZoomIn ? 0.125f : 0.375f;
		// The roll base depends on the orientation mode chosen in settings: 10, 30 or 60.
		float fBase = UserInfo.byOrMode == 0 ? 10 : UserInfo.byOrMode == 1 ? 30 : 60;
		// Inverts the tilt mapping, with the scene scroll taken into account. For example,
		// unzoomed with aim x 400, target x 385 and no scroll, the pitch is 15 / 0.375 = 40.
		player.Tilt((layer.aimLayer.getPosition().x - x - layer.m_BG.m_fOrgScrollX) / fFactor,
				fBase + (layer.aimLayer.getPosition().y - y - layer.m_BG.m_fOrgScrollY) / fFactor);
	}

	/** Reloads at the bottom left when the magazine is empty, then shoots with the button. */
	static void Shoot(Player player, TraningLayer layer) {
		// An empty magazine would make the shot tap do nothing, so it reloads first.
		if (layer.magazine.listBulletIcon.isEmpty()) {
			player.Run("tap 100 470");
			player.Run("wait 2.5");
		}
		player.Run("tap 730 384");
		// Waits long enough for the bullet to land before the caller checks scores.
		player.Run("wait 1.2");
	}

	@Test
	public void tutorialHoldsTheStartDrumsPayEasyOPAndTheClearUnlocksTrainingTwoSavedBackInTheMenu() {
		Player player = new Player();
		player.StartToMenu();
		int nOP = UserInfo.nOneKillPoint;
		player.Run("tap 14 140");
		player.Run("wait 1");
		player.Run("tap 514 134");
		player.Run("wait 6");
		TraningLayer layer = (TraningLayer) player.activity.RunningLayer();
		// Scene 0 with help scale 1 means the tutorial is showing and play has not begun.
		assertEquals(0, layer.nSceneMode);
		assertEquals(1f, layer.m_help.fScale, 0);

		player.Run("tap 400 240");
		player.Run("wait 3");
		assertEquals(1, layer.nSceneMode);
		assertEquals(0f, layer.m_help.fScale, 0);
		// The top-left button reopens the help, and a tap in the middle closes it again.
		player.Run("tap 70 33");
		player.Run("wait 0.5");
		assertEquals(1f, layer.m_help.fScale, 0);
		player.Run("tap 400 240");
		player.Run("wait 0.5");
		assertEquals(0f, layer.m_help.fScale, 0);
		assertFalse(layer.aimLayer.bZoomIn);

		player.Run("tap 650 405");
		// Up to 60 rounds, stopping as soon as the stage leaves scene 1.
		for (int i = 0; i < 60 && layer.nSceneMode == 1; i++) {
			TraningLayer.CTargetDrum drum = layer.listTargetDrum.isEmpty() ? null : layer.listTargetDrum.get(0);
			// Skips a round when there is no drum, the drum is not in animation 0, or it is still
			// above its target y.
			if (drum == null || drum.nSelectedAni != 0 || drum.m_PosXY.y > drum.m_fTargetY) {
				player.Run("wait 0.5");
				continue;
			}
			int nScore = layer.nEasyScore, nEasyOP = layer.nEasyOP;
			AimAt(player, layer, drum.m_PosXY.x, drum.m_PosXY.y);
			Shoot(player, layer);
			// Each drum hit adds exactly one to both counters.
			assertEquals(nScore + 1, layer.nEasyScore);
			assertEquals(nEasyOP + 1, layer.nEasyOP);
		}
		assertEquals(2, layer.nSceneMode);
		assertEquals(layer.m_attain.m_nMaxKill, layer.m_attain.m_nKillCount);

		boolean bShown = false;
		for (int i = 0; i < 40 && !(player.activity.RunningLayer() instanceof MenuLayer); i++) {
			player.Run("wait 0.5");
			// The result screen draws its one-kill points from step 5 on.
			if (layer.nSceneMode == 2 && layer.m_result.nStep >= 5)
				for (String strLine : Player.Screen())
					bShown |= strLine.startsWith(layer.m_result.nOneKillPoint + " ")
							&& strLine.endsWith(" " + Math.round(layer.m_result.m_PosXY.y + 235 - 97 - 81 + 8));
		}
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		// Training pays five one-kill points per easy OP point.
		assertEquals(5 * layer.nEasyOP, layer.m_result.nOneKillPoint);
		assertTrue(bShown);
		assertEquals(nOP + layer.m_result.nOneKillPoint, UserInfo.nOneKillPoint);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[1].nState);

		// Clears both values in memory, so FileLoad must restore the unlock and the new point
		// total from the save.
		UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_Locked;
		UserInfo.nOneKillPoint = 0;
		assertTrue(UserInfo.FileLoad());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[1].nState);
		assertEquals(nOP + layer.m_result.nOneKillPoint, UserInfo.nOneKillPoint);
	}
}
