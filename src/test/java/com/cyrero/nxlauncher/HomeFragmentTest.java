/*
 * Checks the home page, page 1 of the pager. It covers what the page reads at start from
 * telephony, the clock and stored preferences, then the slideshow's timing, the stored tile
 * animation, tile clicks and long presses, and the wifi, ringer and torch toggles. Most tests use
 * startLauncher and Host.page; the animation test steps the main looper by hand instead.
 */
package com.cyrero.nxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private static Object service(String name) {
		return RuntimeEnvironment.getApplication().getSystemService(name);
	}

	@Test
	public void showsDateOperatorStoredColoursAndChosenLayout() {
		// The operator name is set before launch so the page can show it when it is first made.
		shadowOf((TelephonyManager) service(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier");
		// bgpos counts from 0, so 2 selects wall3; row1 is left unset to check its default colour.
		Host.prefs().edit().putString("row2", "#123456").putInt("bgpos", 2).commit();
		View home = Host.page(Host.startLauncher().get(), 1);

		assertEquals("Carrier", ((TextView) home.findViewById(R.id.netwok_name)).getText().toString());
		// Day name in US English, then day, month and year, with no leading zeros on day or month.
		assertEquals(new SimpleDateFormat("EEEE, d-M-yyyy", Locale.US).format(new Date()),
				((TextView) home.findViewById(R.id.date)).getText().toString());
		assertEquals(Color.parseColor("#59CD36"), ((ColorDrawable) home.findViewById(R.id.row1).getBackground()).getColor());
		assertEquals(Color.parseColor("#123456"), ((ColorDrawable) home.findViewById(R.id.row2).getBackground()).getColor());
		assertTrue(Host.shows(home.getBackground(), R.drawable.wall3));
	}

	@Test
	public void slideshowMovesThroughTheSlides() {
		View home = Host.page(Host.startLauncher().get(), 1);
		ImageSwitcher switcher = (ImageSwitcher) home.findViewById(R.id.imageSwitcher);
		// The first slide is checked after 600 ms, then each next one 2000 ms later.
		Host.idle(600);
		// Ending on slide1 again checks that the show wraps round after slide3.
		for (int slide : new int[] { R.drawable.slide1, R.drawable.slide2, R.drawable.slide3, R.drawable.slide1 }) {
			// Robolectric's ViewAnimator keeps its own displayed child, so look at both of them
			Drawable first = ((ImageView) switcher.getChildAt(0)).getDrawable();
			Drawable second = ((ImageView) switcher.getChildAt(1)).getDrawable();
			// The first child may have no drawable yet, so it is tested for null before shows()
			// reads its bitmap.
			assertTrue((first != null && Host.shows(first, slide)) || Host.shows(second, slide));
			Host.idle(2000);
		}
	}

	/**
	 * Counts how many of the 19 home views carry an AlphaAnimation right now, that is, how many
	 * are fading.
	 */
	private static int faded(View home) {
		int faded = 0;
		for (int id : new int[] { R.id.market, R.id.message, R.id.mail, R.id.browser, R.id.contacts, R.id.settings,
				R.id.map, R.id.camera, R.id.phone, R.id.clock, R.id.music, R.id.more_apps, R.id.launcher_settings,
				R.id.fb, R.id.headphone, R.id.rate_us, R.id.wifi, R.id.torch, R.id.date }) {
			if (home.findViewById(id).getAnimation() instanceof AlphaAnimation)
				faded++;
		}
		return faded;
	}

	@Test
	public void storedAnimationPlaysOnTheTiles() throws Exception {
		// pos 2 is the first of animlist, fade
		Host.prefs().edit().putInt("pos", 2).commit();
		// Uses launch rather than startLauncher, so no looper time passes before the loop below
		// runs tasks one by one.
		LauncherActivity launcher = Host.launch().get();
		View home = Host.page(launcher, 1);
		// one task at a time, so that the timer's tick is seen before a frame plays it out
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop sleeps while the looper is idle, waiting for a tick to be posted from outside
		// it, and stops after five seconds of real time.
		long end = System.currentTimeMillis() + 5000;
		while (faded(home) == 0 && System.currentTimeMillis() < end) {
			if (looper.isIdle())
				Thread.sleep(20);
			else
				looper.runOneTask();
		}
		assertEquals(1, faded(home));

		// the next tick is posted, then the page goes before it runs
		Thread.sleep(2100);
		Host.remove(launcher, 1);
		// The test passes only if running that tick against the removed page does not throw.
		looper.idle();
	}

	@Test
	public void tilesStartTheirIntentsAndSpin() {
		LauncherActivity launcher = Host.startLauncher().get();
		View home = Host.page(launcher, 1);
		ShadowActivity shadow = shadowOf(launcher);

		home.findViewById(R.id.phone).performClick();
		// A click both starts the tile's intent and spins the tile with a RotateAnimation.
		assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
		assertTrue(home.findViewById(R.id.phone).getAnimation() instanceof RotateAnimation);

		home.findViewById(R.id.rate_us).performClick();
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.cyrero.nxlauncher", rate.getDataString());

		home.findViewById(R.id.launcher_settings).performClick();
		// The launcher-settings tile moves the pager to the settings page.
		assertEquals(0, Host.pager().getCurrentItem());

		// with no store on the device, rate us and more apps open nothing but still spin
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int id : new int[] { R.id.rate_us, R.id.more_apps }) {
			home.findViewById(id).performClick();
			// checkActivities makes starting an unresolved intent throw ActivityNotFoundException,
			// so nothing is recorded as started.
			assertEquals(null, shadow.getNextStartedActivity());
			assertTrue(home.findViewById(id).getAnimation() instanceof RotateAnimation);
		}
	}

	@Test
	public void wifiRingerAndTorchToggle() throws Exception {
		ActivityController<LauncherActivity> launcher = Host.startLauncher();
		View home = Host.page(launcher.get(), 1);
		WifiManager wifi = (WifiManager) service(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) service(Context.AUDIO_SERVICE);

		boolean wasOn = wifi.isWifiEnabled();
		home.findViewById(R.id.wifi).performClick();
		assertEquals(!wasOn, wifi.isWifiEnabled());
		home.findViewById(R.id.wifi).performClick();
		assertEquals(wasOn, wifi.isWifiEnabled());

		// Starting from normal, the headphone tile flips the ringer to silent and then back.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		home.findViewById(R.id.headphone).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		home.findViewById(R.id.headphone).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		home.findViewById(R.id.torch).performClick();
		// Without the flash feature, the tile shows this toast.
		assertEquals("Flash not available", ShadowToast.getTextOfLatestToast());

		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		home.findViewById(R.id.torch).performClick();
		// cam is private in HomeFragment, so it is read by reflection; renaming the field breaks
		// this test.
		Field cam = HomeFragment.class.getDeclaredField("cam");
		cam.setAccessible(true);
		Camera torch = (Camera) cam.get(Host.fragment(launcher.get(), 1));
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getParameters().getFlashMode());
		// the launcher goes with the torch on: the camera is let go
		launcher.pause().stop().destroy();
		assertTrue(shadowOf(torch).isReleased());
	}

	@Test
	public void longPressPicksTheColourOfItsRow() {
		LauncherActivity launcher = Host.startLauncher().get();
		View home = Host.page(launcher, 1);
		// The browser tile sits in row 2, as the key stored below shows, and a long press opens
		// the colour grid for that row.
		home.findViewById(R.id.browser).performLongClick();
		Intent pick = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ColorGridActivity.class.getName(), pick.getComponent().getClassName());

		// Built from the intent the launcher sent, the grid stores its choice under row2.
		ColorGridActivity grid = Robolectric.buildActivity(ColorGridActivity.class, pick).setup().get();
		GridView colours = (GridView) grid.findViewById(R.id.color_grid);
		assertEquals(20, colours.getAdapter().getCount());
		colours.performItemClick(null, 3, 3);
		assertEquals("#139C97", Host.prefs().getString("row2", null));
		assertTrue(grid.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());

		// Handing the result back to the launcher repaints row2 in place; no restart is involved
		// here.
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
		assertEquals(Color.parseColor("#139C97"), ((ColorDrawable) home.findViewById(R.id.row2).getBackground()).getColor());
	}
}
