/*
 * Unlocks training stages 2 to 5 in memory before leaving the title, then starts each stage in
 * turn. In each one it zooms, aims and shoots at the first target found until Hit reports a hit. A
 * panel that is crashing must not register a second hit at the same point. The class of each hit
 * target is recorded, and the first three must be the stay, move and speed panels. Each stage is
 * quit back to the menu before the next.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class TrainingStagesTest {
	/**
	 * Serves as both the loop's stop test and the final check on each stage.
	 */
	static boolean Hit(TraningLayer.CJunAniSprite target) {
		// A body hit takes HP; a head shot kills at once (animations 2, 3); a drum explodes (1).
		return target instanceof TraningLayer.CTargetPannel ? ((TraningLayer.CTargetPannel) target).m_fHP < 3
				|| target.nSelectedAni == 2 || target.nSelectedAni == 3 : target.nSelectedAni == 1;
	}

	@Test
	public void stagesTwoToFiveStartAndTheirStayMoveAndSpeedPanelsCanBeHit() {
		Player player = new Player();
		player.Start();
		player.Run("wait 25");
		// Indices 1 to 4 are stages 2 to 5. They are set before the menu opens, so the menu shows
		// them unlocked.
		for (int i = 1; i < 5; i++)
			UserInfo.TrainingStageInfo[i].nState = UserInfo.CStageInfo.StageState_UnLocked;
		player.Run("tap 400 240");
		player.Run("wait 3");
		List<Class<?>> kinds = new ArrayList<>();
		for (int nStage = 1; nStage < 5; nStage++) {
			// The fifth entry sits below the visible list, so a drag from y 400 to 200 scrolls it
			// into reach at y 396.
			if (nStage == 4) {
				player.Run("down 0 780 400");
				player.Run("move 0 780 200");
				player.Run("up 0 780 200");
				player.Run("tap 514 396");
			} else {
				// Entries are 100 pixels apart: stage index 1 is at y 234, 2 at 334 and 3 at 434.
				player.Run("tap 514 " + (134 + 100 * nStage));
			}
			player.Run("wait 5");
			TraningLayer layer = (TraningLayer) player.activity.RunningLayer();
			// m_nStage matches the list index, so stage 2 has m_nStage 1.
			assertEquals(nStage, layer.m_nStage);
			assertEquals(1, layer.nSceneMode);
			player.Run("tap 650 405");

			TraningLayer.CJunAniSprite target = null;
			// Up to 40 rounds, each re-reading the target lists until the chosen target is hit.
			for (int i = 0; i < 40 && (target == null || !Hit(target)); i++) {
				List<TraningLayer.CJunAniSprite> targets = new ArrayList<>();
				// Lists are joined in the order stay, move, speed, drum, and the first element is
				// taken. A stage's own panels are therefore preferred over drums.
				targets.addAll(layer.listTargetStayPannel);
				targets.addAll(layer.listTargetMovePannel);
				targets.addAll(layer.listTargetSpeedPannel);
				targets.addAll(layer.listTargetDrum);
				target = targets.isEmpty() ? null : targets.get(0);
				// Waits while a target is in animation 4 or a drum is still above its target y.
				if (target == null || target.nSelectedAni == 4 || target instanceof TraningLayer.CTargetDrum
						&& target.m_PosXY.y > ((TraningLayer.CTargetDrum) target).m_fTargetY) {
					player.Run("wait 0.5");
					continue;
				}
				float x = target.m_PosXY.x, y = target.m_PosXY.y;
				// Aims 10 × m_fDisScale off the panel's position.
				if (target instanceof TraningLayer.CTargetPannel)
					y += 10 * ((TraningLayer.CTargetPannel) target).m_fDisScale;
				// Movers are led by where they are when the bullet arrives.
				if (target instanceof TraningLayer.CTargetMovePannel)
					x += Math.signum(((TraningLayer.CTargetMovePannel) target).m_fTargetX - x) * ((TraningLayer.CTargetMovePannel) target).m_fSpeed * 0.6f;
				// Leads by 0.6 × speed toward m_fTargetX. For example, a speed of 50 shifts the
				// aim 30 pixels.
				if (target instanceof TraningLayer.CTargetSpeedPannel)
					x += Math.signum(((TraningLayer.CTargetSpeedPannel) target).m_fTargetX - x) * ((TraningLayer.CTargetSpeedPannel) target).m_fSpeed * 0.6f;
				TrainingOneTest.AimAt(player, layer, x, y);
				TrainingOneTest.Shoot(player, layer);
			}
			// The message names the stage and target if no hit happens within 40 rounds.
			assertTrue("stage " + nStage + " target " + target, Hit(target));
			// A crashing panel takes no second shot, so it is counted once.
			if (target instanceof TraningLayer.CTargetPannel && (target.nSelectedAni == 2 || target.nSelectedAni == 3)) {
				TraningLayer.CTargetPannel pannel = (TraningLayer.CTargetPannel) target;
				float y = target.m_PosXY.y + 10 * pannel.m_fDisScale;
				// Neither the head nor the body test may still match at the aim point after the
				// crash.
				assertFalse(pannel.isHeadHit(target.m_PosXY.x, y) || pannel.isHit(target.m_PosXY.x, y));
			}
			// Records the hit target's class. Only the first three entries are compared below.
			kinds.add(target.getClass());

			// Quits with the negative button, returning to the menu for the next stage.
			player.Run("back");
			player.Press(false);
			player.Run("wait 1");
			assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		}
		// The first three stages must yield stay, move and speed panels, in that order.
		assertEquals(List.of(TraningLayer.CTargetStayPannel.class, TraningLayer.CTargetMovePannel.class,
				TraningLayer.CTargetSpeedPannel.class), kinds.subList(0, 3));
	}
}
