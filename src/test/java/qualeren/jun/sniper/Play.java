package qualeren.jun.sniper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launcher: runs the game from the start on an 800x480 landscape window and plays the script
 * that -Dplay names (one command a line, '#' starts a comment). -Dplay.data keeps the app's private
 * files between runs. Not a test of its own: surefire leaves it out unless -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Player.WINDOW)
public class Play {
	static void CopyFiles(File from, File to) throws Exception {
		to.mkdirs();
		File[] files = from.listFiles();
		if (files == null) return;
		for (File f : files)
			if (f.isFile()) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void play() throws Exception {
		File data = new File(System.getProperty("play.data", "target/play-data"));
		File filesDir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		CopyFiles(data, filesDir);
		Player player = new Player();
		try {
			player.Start();
			for (String strLine : Files.readAllLines(new File(System.getProperty("play")).toPath())) {
				int nComment = strLine.indexOf('#');
				if (nComment >= 0) strLine = strLine.substring(0, nComment);
				if (strLine.isBlank()) continue;
				System.out.println("> " + strLine.trim());
				player.Run(strLine);
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
			throw e;
		} finally {
			CopyFiles(filesDir, data);
		}
	}
}
