/*
 * Plays mission 16 through a Marksman until the spawner on the last stage node is replaced by a
 * new spawner of the same class that is still on that node. This shows the last record keeps
 * spawning while the scene stays in mode 1. It then waits for the menu and checks that the layer's
 * best kill count, which must be above zero, was copied to UserInfo.nMaxKillCount.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class MissionEndlessTest {
	@Test
	public void missionSixteen_keepsSpawningItsLastRecord_andItsKillsSetTheBestCountAtItsEnd() throws Exception {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(16);
		GameLayer layer = marksman.Start(16);
		// Index of the last stage node. The spawner's m_nSubStage is compared with it.
		int nLast = layer.stage.state.listStageNodes.size() - 1;
		// A one-element array lets the lambda record the first last-node spawner, because a lambda
		// may only capture effectively final locals.
		GameLayer.CMonsterCreater[] first = new GameLayer.CMonsterCreater[1];
		marksman.ShootUntil(() -> {
			if (first[0] == null && layer.creater instanceof GameLayer.CMonsterCreater_HEX
					&& ((GameLayer.CMonsterCreater_HEX) layer.creater).m_nSubStage == nLast)
				first[0] = layer.creater;
			// The wait also ends if the scene leaves mode 1. The next assertion then fails.
			return layer.nSceneMode != 1 || first[0] != null && layer.creater != first[0];
		});
		assertEquals(1, layer.nSceneMode);
		assertNotSame(first[0], layer.creater);
		assertSame(first[0].getClass(), layer.creater.getClass());
		assertEquals(nLast, ((GameLayer.CMonsterCreater_HEX) layer.creater).m_nSubStage);

		assertTrue(layer.m_nMaxKillCount > 0);
		marksman.WaitFor(() -> player.activity.RunningLayer() instanceof MenuLayer, 300);
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		assertEquals(layer.m_nMaxKillCount, UserInfo.nMaxKillCount);
	}
}
