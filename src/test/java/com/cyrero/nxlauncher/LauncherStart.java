/*
 * Installs three apps and starts the launcher. For each page it sets the pager and lets it settle,
 * then draws the whole window into an ARGB_8888 bitmap the size of the decor view. It writes that
 * bitmap as a PNG and prints the path.
 */
package com.cyrero.nxlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher under Robolectric with a few apps installed and saves each of its
 * three pages (0 settings, 1 home, 2 app drawer) to target/screens/page-N.png. Run by the README's
 * start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		Host.installApp("org.example.notes", "Notes");
		Host.installApp("org.example.calculator", "Calculator");
		Host.installApp("org.example.weather", "Weather");
		LauncherActivity launcher = Host.startLauncher().get();
		File dir = new File("target/screens");
		// Creates target/screens and any missing parents; an existing folder is left as it is.
		dir.mkdirs();
		// The pager scrolls only as it is drawn: from home, to the drawer, across to settings, back home.
		for (int page : new int[] { 2, 0, 1 }) {
			Host.showPage(page);
			View root = launcher.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			File file = new File(dir, "page-" + page + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved " + file);
		}
	}
}
