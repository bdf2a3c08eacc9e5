/*
 * Shared test helpers built on Robolectric's shadows. They install launchable packages, start
 * LauncherActivity through its lifecycle, advance the paused main looper, and find pager pages by
 * their fragment tags. pager() and showPage read the static LauncherActivity.pager, so they act on
 * whichever launcher set it last.
 */
package com.cyrero.nxlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part that Robolectric leaves to the test: apps installed on the device, and the
 * launcher started the way Android starts it.
 */
class Host {

	/** Installs a package whose activity pkg.Main is launchable, labelled label. */
	static void installApp(String pkg, String label) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ShadowPackageManager spm = shadowOf(pm);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// loadLabel returns nonLocalizedLabel when it is set, so the drawer shows the label
		// exactly as given, case included.
		info.applicationInfo.nonLocalizedLabel = label;
		spm.installPackage(info);
		addLauncherActivity(new ComponentName(pkg, pkg + ".Main"));
	}

	/** Adds an activity that answers MAIN/LAUNCHER. */
	static void addLauncherActivity(ComponentName activity) {
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Adding an activity that is already known does not add it twice.
		spm.addActivityIfNotPresent(activity);
		// MAIN with LAUNCHER is what a launcher's activity query matches; without this filter the
		// app would not be listed.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(activity, filter);
	}

	/** Create, start, resume, visible, then window focus, as Android does; the pages are made then. */
	static ActivityController<LauncherActivity> launch() {
		return Robolectric.buildActivity(LauncherActivity.class).create().start().resume().visible()
				.windowFocusChanged(true);
	}

	static ActivityController<LauncherActivity> startLauncher() {
		ActivityController<LauncherActivity> controller = launch();
		// 500 ms of looper time lets work posted during start-up, such as making the pages, run
		// before tests look.
		idle(500);
		return controller;
	}

	static void showPage(int page) {
		LauncherActivity.pager.setCurrentItem(page);
		idle(500);
	}

	/** Runs the main looper until done holds, while background work (AsyncTask, image loads) goes on. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms sleep plus 10 ms of looper time, about five seconds. When
		// time runs out it returns without failing, leaving the caller's assertion to report it.
		for (int wait = 0; wait < 500 && !done.getAsBoolean(); wait++) {
			Thread.sleep(10);
			idle(10);
		}
	}

	static void idle(long millis) {
		// idleFor moves the paused looper's clock forward and runs every task due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ViewPager pager() {
		return LauncherActivity.pager;
	}

	/** The fragment of page i, as the pager's adapter tags it. */
	static Fragment fragment(LauncherActivity launcher, int i) {
		// Page 2's tag, for instance, is android:switcher: followed by the pager's id, a colon and
		// 2; an unknown page gives null.
		return launcher.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	/** The root view of page i, inside the frame the support library wraps it in. */
	static View page(LauncherActivity launcher, int i) {
		// Page i must already exist, since a null fragment from fragment() fails here.
		return ((ViewGroup) fragment(launcher, i).getView()).getChildAt(0);
	}

	/** Takes page i away at once, as a restart does: its view is destroyed and it detaches. */
	static void remove(LauncherActivity launcher, int i) {
		FragmentManager fm = launcher.getSupportFragmentManager();
		fm.beginTransaction().remove(fragment(launcher, i)).commit();
		// Runs the removal now rather than on a later looper pass, so the fragment is gone when
		// this returns.
		fm.executePendingTransactions();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Whether the drawable shows the same pixels as the drawable resource res. */
	static boolean shows(Drawable drawable, int res) {
		Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), res);
		// sameAs compares size, configuration and pixels; a drawable that is not a BitmapDrawable
		// fails the cast.
		return ((BitmapDrawable) drawable).getBitmap().sameAs(expected);
	}
}
