/*
 * Checks UserInfo's static profile end to end in a fresh Robolectric sandbox. After Player.Start,
 * the test asserts the default values and table sizes and expects user_info.sav to exist in the
 * files directory. It then saves changed values, overwrites them in memory and restores them with
 * FileLoad, which must return false once the file is gone.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class UserInfoTest {
	@Test
	public void firstRunBuildsTheProfileFromTheTablesSavesItAndLoadsItBack() {
		Player player = new Player();
		player.Start();

		assertEquals(3000, UserInfo.nOneKillPoint);
		assertEquals(7, UserInfo.nEquipedRifle);
		assertTrue(UserInfo.listHaveRifles.containsKey(7));
		assertEquals(50, UserInfo.listHaveBullets.get(0).nQuntity);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.MissionStageInfo[1].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.TrainingStageInfo[1].nState);
		assertEquals(16, UserInfo.listRifle.size());
		assertEquals(10, UserInfo.listStatus.size());
		assertEquals(6, UserInfo.listBullet.size());
		assertTrue(new File(player.activity.getFilesDir(), "user_info.sav").exists());

		UserInfo.nOneKillPoint = 1234;
		UserInfo.addRifle(3);
		UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
		UserInfo.FileSave();
		// Values are changed again after saving so that the asserts below can pass only if
		// FileLoad reads them back from the file.
		UserInfo.nOneKillPoint = 0;
		UserInfo.listHaveRifles.clear();
		UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_Locked;

		assertTrue(UserInfo.FileLoad());
		assertEquals(1234, UserInfo.nOneKillPoint);
		assertTrue(UserInfo.listHaveRifles.containsKey(3));
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[1].nState);

		// With the save file removed, FileLoad is expected to report failure by returning false
		// rather than throwing.
		new File(player.activity.getFilesDir(), "user_info.sav").delete();
		assertFalse(UserInfo.FileLoad());
	}
}
