/*
 * Starts the activity and checks the title layer runs first. After 25 seconds the title is in
 * intro mode with the intro background in the frame log, and a tap in the middle plus 3 seconds
 * brings the main menu.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class StartTest {
	@Test
	public void titleSequenceReachesTheIntroAndATouchOpensTheMainMenu() {
		Player player = new Player();
		player.Start();
		// Right after setup the title layer is running.
		assertTrue(player.activity.RunningLayer() instanceof TitleLayer);

		player.Run("wait 25");
		TitleLayer title = (TitleLayer) player.activity.RunningLayer();
		assertEquals(title.SceneModeIntro, title.m_nSceneMode);
		// The frame log lists drawn textures by path, so a contains check shows the image was
		// drawn.
		assertTrue(String.join("\n", Player.Screen()).contains("sorce/Intro_background.png"));

		player.Run("tap 400 240");
		player.Run("wait 3");
		assertTrue(player.activity.RunningLayer() instanceof MenuLayer);
		assertTrue(String.join("\n", Player.Screen()).contains("sorce/menu/Menu_background.png"));
	}
}
