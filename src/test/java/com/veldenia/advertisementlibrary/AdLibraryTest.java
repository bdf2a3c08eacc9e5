/*
 * Robolectric tests for the ad library. The first builds an IdcAd against a live activity and
 * pumps the main looper until its listener reports a failure. The second sets IdcAd's static
 * background, cross image and link, then launches AdActivity and taps its views. Those statics
 * must be set before the activity is built, since it reads them during setup.
 */
package com.veldenia.advertisementlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

	@Test
	public void adRequestWithHiddenAddressesEndsInOnAdFailed() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Boolean> failures = new ArrayList<Boolean>();
		IdcAd ad = new IdcAd(caller, "init");
		ad.setOnAdListener(new IdcAdListener() {
			@Override
			public void onAdFailed(boolean status) {
				failures.add(status);
			}
		});
		// Polls up to 500 times at 10 ms each, about 5 seconds, idling the main looper so posted
		// callbacks run; it stops at the first report.
		for (int wait = 0; wait < 500 && failures.isEmpty(); wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// and the listener hears it once
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one report, carrying false, so a second callback during the extra wait fails
		// here.
		assertEquals(List.of(false), failures);
		assertEquals(null, shadowOf(caller).getNextStartedActivity());
	}

	@Test
	public void adOpensItsLinkAndTheCrossCloses() {
		IdcAd.bg = new ColorDrawable(Color.BLUE);
		IdcAd.cross_img = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		IdcAd.link = "market://details?id=org.example.game";
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		assertEquals(IdcAd.bg, ad.bg.getBackground());

		ad.bg.performClick();
		Intent open = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(IdcAd.link, open.getDataString());
		// with no store on the device, the tap opens nothing
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ad.bg.performClick();
		assertFalse(ad.isFinishing());

		ad.cross.performClick();
		assertTrue(ad.isFinishing());
	}
}
