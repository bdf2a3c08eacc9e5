/*
 * Tests the settings page and the two pickers it opens. The first test clicks each row and checks
 * what was started and with which request code. The others build SetBackgroundActivity and
 * AnimationList directly and press their buttons. They then check the stored preference, the
 * result sent back and, for the background, the wallpaper of the restarted home page.
 */
package com.cyrero.nxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void rowsStartThePickersForResultAndTheMarket() {
		LauncherActivity launcher = Host.startLauncher().get();
		ListView rows = (ListView) Host.page(launcher, 0).findViewById(R.id.list_setting);
		ShadowActivity shadow = shadowOf(launcher);
		// Row 0's label confirms the list is filled before any clicks.
		assertEquals("Background", ((TextView) rows.getChildAt(0).findViewById(R.id.notificationname)).getText().toString());

		rows.performItemClick(null, 0, 0);
		IntentForResult background = shadow.getNextStartedActivityForResult();
		assertEquals(SetBackgroundActivity.class.getName(), background.intent.getComponent().getClassName());
		assertEquals(12, background.requestCode);

		rows.performItemClick(null, 1, 1);
		IntentForResult animation = shadow.getNextStartedActivityForResult();
		assertEquals(AnimationList.class.getName(), animation.intent.getComponent().getClassName());
		assertEquals(11, animation.requestCode);

		rows.performItemClick(null, 2, 2);
		assertEquals("market://search?q=pub:ExampleDev", shadow.getNextStartedActivity().getDataString());
		rows.performItemClick(null, 3, 3);
		assertEquals("market://details?id=com.cyrero.nxlauncher", shadow.getNextStartedActivity().getDataString());

		// with no store on the device, the two market rows open nothing
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		rows.performItemClick(null, 2, 2);
		// checkActivities makes both starts throw; the test passes as long as the fragment catches
		// that.
		rows.performItemClick(null, 3, 3);
	}

	@Test
	public void backgroundPickerSetsTheWallpaperOfTheRestartedHome() {
		LauncherActivity launcher = Host.startLauncher().get();
		((ListView) Host.page(launcher, 0).findViewById(R.id.list_setting)).performItemClick(null, 0, 0);
		Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;

		SetBackgroundActivity picker = Robolectric.buildActivity(SetBackgroundActivity.class, request).setup().get();
		ImageView preview = (ImageView) picker.findViewById(R.id.bg_image);
		// With no stored bgpos the preview opens on wall1.
		assertTrue(Host.shows(preview.getDrawable(), R.drawable.wall1));
		picker.findViewById(R.id.bg3).performClick();
		// Buttons map to the walls by number: bg3 previews wall3 and, when set, stores bgpos 2.
		assertTrue(Host.shows(preview.getDrawable(), R.drawable.wall3));
		picker.findViewById(R.id.set_bg).performClick();
		assertEquals(2, Host.prefs().getInt("bgpos", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// bgchange set to true in an accepted result is what makes the launcher restart.
		assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("bgchange", false));

		// Delivering the result makes the launcher finish and start itself again; that restart
		// intent builds the new launcher below.
		shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertTrue(launcher.isFinishing());
		Intent restart = shadowOf(launcher).getNextStartedActivity();
		LauncherActivity restarted = Robolectric.buildActivity(LauncherActivity.class, restart).create().start()
				.resume().visible().windowFocusChanged(true).get();
		// The restarted home page reads bgpos 2 and shows wall3.
		assertTrue(Host.shows(Host.page(restarted, 1).getBackground(), R.drawable.wall3));

		SetBackgroundActivity cancelled = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
		// A fresh picker opens on the stored wall3, not wall1.
		assertTrue(Host.shows(((ImageView) cancelled.findViewById(R.id.bg_image)).getDrawable(), R.drawable.wall3));
		cancelled.findViewById(R.id.bg4).performClick();
		cancelled.findViewById(R.id.bg_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		// Cancelling after choosing bg4 returns RESULT_CANCELED and leaves bgpos at 2.
		assertEquals(2, Host.prefs().getInt("bgpos", 0));
	}

	@Test
	public void animationPickerChecksTheStoredEntryAndStoresOnlyOnSet() {
		Host.prefs().edit().putInt("pos", 5).commit();
		AnimationList picker = Robolectric.buildActivity(AnimationList.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.animation_list);
		// The list has 16 animations; stored pos 5 is Push left in and comes up checked.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("Push left in", list.getAdapter().getItem(5));
		assertEquals(5, list.getCheckedItemPosition());
		// Row 9 is stored only when set_animation is pressed, which also returns animchange.
		list.performItemClick(null, 9, 9);
		picker.findViewById(R.id.set_animation).performClick();
		assertEquals(9, Host.prefs().getInt("pos", 1));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("animchange", false));

		AnimationList cancelled = Robolectric.buildActivity(AnimationList.class).setup().get();
		((ListView) cancelled.findViewById(R.id.animation_list)).performItemClick(null, 3, 3);
		cancelled.findViewById(R.id.cancel_animation).performClick();
		assertTrue(cancelled.isFinishing());
		// Choosing row 3 and then cancelling leaves the stored 9 in place.
		assertEquals(9, Host.prefs().getInt("pos", 1));
	}
}
