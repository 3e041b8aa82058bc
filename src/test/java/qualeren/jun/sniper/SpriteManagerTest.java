/*
 * Loads one zombie sprite file through the shared SpriteManager and checks the result. The parse
 * must consume the file's bytes to its last offset and fill images, frames with object and damage
 * areas, animations and avatar data. It then builds a node from animation 0 and checks that a
 * second load returns the cached data object.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class SpriteManagerTest {
	@Test
	public void loadSpriteDataReadsEverySectionToTheEndAndCachesIt() {
		new Player().Start();
		String strPath = "sprite/1319_zombie_I.bspr";
		SpriteManager.STSpriteData data = SpriteManager.SharedSPM().loadSpriteData(strPath);

		// Filemanager.offset ending at the data length shows every section was read, with nothing
		// left over.
		assertEquals(Filemanager.getdata(strPath).length, Filemanager.offset);
		assertTrue(data.imgCount >= 5);
		assertTrue(data.frameCount > 0 && data.aniCount >= 2);
		// Each frame needs at least one object area and one damage area.
		for (SpriteManager.STFrame frame : data.pFrame)
			assertTrue(frame.objectAreaCount >= 1 && frame.demageAreaCount >= 1);
		assertTrue(data.bUseAvatar);
		assertTrue(data.pidAvatarInfo[4].avatarCount >= 1);

		CCNode node = SpriteManager.SharedSPM().getNewSprite(data, 0);
		// The new sprite has one child per frame link of animation 0.
		assertEquals(data.pAni[0].frameLinkCount, node.getChildren().size());
		// The second load must return the same instance, not a fresh parse.
		assertSame(data, SpriteManager.SharedSPM().loadSpriteData(strPath));
	}
}
