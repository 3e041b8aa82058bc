/*
 * Changes progress in the static UserInfo fields, saves both the profile and the bottle states,
 * then simulates a new process. It clears the private profile reference by reflection and zeroes
 * or empties every field checked. CreateUserInfo must then read each value back from the files.
 * Only fields that were reset can prove they came from disk.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class ProgressTest {
	@Test
	public void whatARunSavesIsReadBackAtTheNextStart() throws Exception {
		Player player = new Player();
		player.Start();
		// The 4500 expected below means a fresh profile begins with 3000 here: 3000 + 1500 = 4500.
		UserInfo.nOneKillPoint += 1500;
		UserInfo.nScore = 420;
		UserInfo.nStatPoint = 2;
		UserInfo.nFocusLV = 3;
		UserInfo.addScope(4);
		UserInfo.nEquipedScope = 4;
		UserInfo.addBullet(2, 7);
		UserInfo.MissionStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;
		UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
		UserInfo.nMaxKillCount = 31;
		// Takes whichever bottle the map yields first. Its key is used to look it up after
		// reloading.
		Map.Entry<Integer, UserInfo.CBottleItemInfo> bottle = UserInfo.listBottleItemInfo.entrySet().iterator().next();
		bottle.getValue().m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
		// Bottle states are saved separately, so both saves are needed before reloading.
		UserInfo.FileSave();
		UserInfo.FileSaveBottleState();

		// The next start: a new process, with no profile in memory.
		java.lang.reflect.Field profile = UserInfo.class.getDeclaredField("m_UserInfo");
		// The profile field is private, so reflection opens it. Setting it to null makes
		// CreateUserInfo behave as on a first start.
		profile.setAccessible(true);
		profile.set(null, null);
		// Zeroed values cannot match the assertions by chance, so any match must come from the
		// file.
		UserInfo.nOneKillPoint = UserInfo.nScore = UserInfo.nStatPoint = UserInfo.nFocusLV = 0;
		UserInfo.nEquipedScope = UserInfo.nMaxKillCount = 0;
		UserInfo.listHaveScopes.clear();
		UserInfo.listHaveBullets.clear();
		// Emptied collections make the scope, bullet and bottle checks depend on the load
		// refilling them.
		UserInfo.listBottleItemInfo.clear();
		UserInfo.CreateUserInfo();

		assertEquals(4500, UserInfo.nOneKillPoint);
		assertEquals(420, UserInfo.nScore);
		assertEquals(2, UserInfo.nStatPoint);
		assertEquals(3, UserInfo.nFocusLV);
		assertEquals(4, UserInfo.nEquipedScope);
		assertTrue(UserInfo.listHaveScopes.containsKey(4));
		assertEquals(7, UserInfo.listHaveBullets.get(2).nQuntity);
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.MissionStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[1].nState);
		assertEquals(31, UserInfo.nMaxKillCount);
		assertEquals(UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET, UserInfo.listBottleItemInfo.get(bottle.getKey()).m_byState);
	}
}
