/*
 * Recreates the activity in the middle of a training and of a mission. The tests check that the
 * same layer object keeps running afterwards, with its music and its clock going, and that a
 * recreate during scene mode 4 still reaches mode 1.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class LifecycleStagesTest {
	/**
	 * The old activity reference is stale after a recreate, so the new one is read back.
	 */
	static void Recreate(Player player) {
		player.controller.recreate();
		player.activity = player.controller.get();
	}

	@Test
	public void aRecreatedActivityBringsBackTrainingAndMissionWithTheirSoundAndLoops() {
		Player player = new Player();
		player.StartToMenu();
		player.StartTrainingOne();
		player.Run("wait 3");
		TraningLayer training = (TraningLayer) player.activity.RunningLayer();
		Recreate(player);
		// The time is sampled after the recreate. More than 1 s added over a 2 s wait shows the
		// layer's clock still runs.
		float fPlayTime = training.character.fPlayTime;
		player.Run("wait 2");
		assertSame(training, player.activity.RunningLayer());
		assertTrue(training.m_mp.isPlaying());
		assertTrue(training.character.fPlayTime > fPlayTime + 1);

		player.Run("back");
		player.Run("press no");
		player.Run("wait 2");
		player.StartMissionOne();
		player.Run("wait 8");
		GameLayer mission = (GameLayer) player.activity.RunningLayer();
		Recreate(player);
		fPlayTime = mission.character.fPlayTime;
		player.Run("wait 2");
		assertSame(mission, player.activity.RunningLayer());
		assertTrue(mission.m_mp.isPlaying());
		assertTrue(mission.character.fPlayTime > fPlayTime + 1);
	}

	@Test
	public void aRecreateWhileTheTitleShowsStillStartsPlay() {
		Player player = new Player();
		player.StartToMenu();
		player.StartTrainingOne();
		TraningLayer training = (TraningLayer) player.activity.RunningLayer();
		// Steps in 0.1 s until the layer is in mode 4, so the recreate lands in that mode.
		while (training.nSceneMode != 4)
			player.Run("wait 0.1");
		Recreate(player);
		player.Run("wait 8");
		assertEquals(1, training.nSceneMode);

		player.Run("back");
		player.Run("press no");
		player.Run("wait 2");
		player.StartMissionOne();
		player.Run("wait 0.1");
		GameLayer mission = (GameLayer) player.activity.RunningLayer();
		while (mission.nSceneMode != 4)
			player.Run("wait 0.1");
		Recreate(player);
		player.Run("wait 8");
		assertEquals(1, mission.nSceneMode);
	}
}
