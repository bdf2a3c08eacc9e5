package com.cyrero.nxlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;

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
		info.applicationInfo.nonLocalizedLabel = label;
		spm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, filter);
	}

	/** Create, start, resume, visible, then window focus, as Android does. */
	static ActivityController<LauncherActivity> startLauncher() {
		ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class)
				.create().start().resume().visible().windowFocusChanged(true);
		idle(500);
		return controller;
	}

	static void showPage(int page) {
		LauncherActivity.pager.setCurrentItem(page);
		idle(500);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static ViewPager pager() {
		return LauncherActivity.pager;
	}
}
