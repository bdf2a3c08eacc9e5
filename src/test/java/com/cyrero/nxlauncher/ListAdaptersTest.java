/*
 * Checks two list adapters outside any activity. The more-apps adapter gets one link that cannot
 * be read and one to a real image; the home list is checked for its four labels in order.
 */
package com.cyrero.nxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

	@Test
	public void moreAppsRowsShowTheImagesAtTheirLinks() throws Exception {
		File png = File.createTempFile("moreapps", ".png");
		png.deleteOnExit();
		// An 8 by 8 red image written as a PNG to a temp file, so it can be reached through a
		// file: link.
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(png);
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// Row 0's file does not exist, so its image can never load; row 1 points at the temp file.
		ArrayList<String> links = new ArrayList<String>(List.of("file:/nonexistent/ad.png", png.toURI().toString()));
		ArrayList<String> packages = new ArrayList<String>(List.of("org.example.broken", "org.example.red"));
		MoreAppsListAdapter adapter = new MoreAppsListAdapter(RuntimeEnvironment.getApplication(), links, packages);
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		final ImageView broken = (ImageView) adapter.getView(0, null, parent).findViewById(R.id.notificationuserpic);
		final ImageView red = (ImageView) adapter.getView(1, null, parent).findViewById(R.id.notificationuserpic);

		Host.await(() -> red.getDrawable() != null);
		// Pixel (4, 4) lies inside the 8 by 8 image and must be red.
		assertEquals(Color.RED, ((BitmapDrawable) red.getDrawable()).getBitmap().getPixel(4, 4));
		// the broken link was asked for first, and has failed by now
		Thread.sleep(100);
		Host.idle(10);
		// A failed link leaves the row's image empty.
		assertNull(broken.getDrawable());
	}

	@Test
	public void homeListShowsItsFourRows() {
		HomeListAdapter adapter = new HomeListAdapter(RuntimeEnvironment.getApplication());
		String[] words = { "Our apps", "Set theme", "More apps", "Rate us" };
		assertEquals(words.length, adapter.getCount());
		for (int i = 0; i < words.length; i++) {
			// Rows are made with no parent and read by position, so the order of the words
			// matters.
			TextView name = (TextView) adapter.getView(i, null, null).findViewById(R.id.notificationname);
			assertEquals(words[i], name.getText().toString());
		}
	}
}
