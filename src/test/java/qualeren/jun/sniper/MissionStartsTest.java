/*
 * Opens mission select with everything up to 16 available, then starts missions 4 to 16 in turn.
 * For each one it checks that the stage index is the mission number minus one, and that the number
 * of stage nodes matches the count at the start of that mission's HEX asset. It then waits for an
 * enemy at the depth of the first node's first encounter. Back and no return to the menu, and a
 * tap reopens mission select for the next mission.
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
public class MissionStartsTest {
	@Test
	public void missionsFourToSixteen_startFromTheirHexTables_andTheirFirstWaveSpawns() throws Exception {
		Player player = new Player();
		Marksman marksman = new Marksman(player);
		marksman.ToMissionSelect(16);
		for (int nMission = 4; nMission <= 16; nMission++) {
			GameLayer layer = marksman.Start(nMission);
			// m_nStage counts from zero, so mission 4 is stage 3.
			assertEquals(nMission - 1, layer.m_nStage);
			DataInputStream hex = new DataInputStream(player.activity.getAssets().open("HEX/Mission" + nMission + ".HEX"));
			// DataInputStream reads big-endian, so reverseBytes recovers a little-endian count.
			// For example, bytes 05 00 00 00 read as 0x05000000 and reverse to 5.
			assertEquals(Integer.reverseBytes(hex.readInt()), layer.stage.state.listStageNodes.size());
			GameLayer.CStageState_EncounterNode first = layer.stage.state.listStageNodes.get(0).m_EncounterNodes[0];
			// nPos counts from 1, so position 1 is ptPos[0]. Its z identifies the spawned enemy.
			float fZ = layer.stage.ptPos[first.nPos - 1].z;
			// The wait allows the encounter's nTurm plus half a unit of slack.
			marksman.WaitFor(() -> Marksman.Enemies(layer).stream().anyMatch(z -> z.m_fPosZ == fZ), first.nTurm + 0.5);
			assertTrue("mission " + nMission, Marksman.Enemies(layer).stream().anyMatch(z -> z.m_fPosZ == fZ));

			// Quits the mission, then taps at the same place StartMissionOne uses to reopen
			// mission select.
			player.Run("back");
			player.Run("press no");
			player.Run("wait 0.2");
			player.Run("tap 17 194");
			player.Run("wait 1");
		}
	}
}
