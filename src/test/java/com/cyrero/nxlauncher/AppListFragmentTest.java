/*
 * Exercises the app drawer, page 2 of the pager, against three installed apps plus the launcher
 * itself. Each test starts from installAndOpen's setup and waits for the list's adapter. It then
 * drives the drawer: the sorted list and its click, the search box, the long-press menu, reloading
 * on a package broadcast, and the side buttons that move the pager.
 */
package com.cyrero.nxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

	private LauncherActivity launcher;
	private View drawer;
	private ListView list;

	@Before
	public void installAndOpen() throws Exception {
		Host.installApp("org.example.zeta", "Zeta");
		// The lowercase label checks case-blind sorting: by plain String order "Zeta" would come
		// before "alpha", since capitals sort first.
		Host.installApp("org.example.alpha", "alpha");
		Host.installApp("org.example.mid", "Mid");
		// a second launchable activity of one package
		Host.addLauncherActivity(new ComponentName("org.example.mid", "org.example.mid.Other"));

		launcher = Host.startLauncher().get();
		drawer = Host.page(launcher, 2);
		list = (ListView) drawer.findViewById(R.id.applist);
		// The adapter may not be set yet when startLauncher returns, so poll for it instead of
		// reading it at once.
		Host.await(() -> list.getAdapter() != null);
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((App) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	private String text() {
		return ((TextView) drawer.findViewById(R.id.apps_text)).getText().toString();
	}

	@Test
	public void listsLaunchableAppsOncePerPackageSortedAndLaunchesThem() {
		// Three installed apps plus the launcher's own entry; Mid shows once even though its
		// package has two launchable activities.
		assertEquals(List.of("alpha", "Mid", "NX Launcher", "Zeta"), titles());

		// Position 3 is Zeta, the last title after sorting, so the started intent must name its
		// package.
		list.performItemClick(null, 3, 3);
		Intent launched = shadowOf(launcher).getNextStartedActivity();
		assertEquals("org.example.zeta", launched.getComponent().getPackageName());
	}

	@Test
	public void searchFiltersIgnoringCaseAndClosingRestores() {
		drawer.findViewById(R.id.applist_search).performClick();
		EditText box = (EditText) drawer.findViewById(R.id.search_box);
		assertEquals(View.VISIBLE, box.getVisibility());
		// With the box open the header counts the rows shown; once closed it reads only Apps.
		assertEquals("4 Apps", text());

		box.setText("ZE");
		assertEquals(List.of("Zeta"), titles());
		assertEquals("1 Apps", text());

		drawer.findViewById(R.id.applist_search).performClick();
		assertEquals(View.GONE, box.getVisibility());
		assertEquals(4, titles().size());
		assertEquals("Apps", text());
	}

	@Test
	public void longPressMenuOpensAppInfoAndUninstall() {
		ShadowActivity shadow = shadowOf(launcher);
		String[] actions = { Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Intent.ACTION_DELETE };
		for (int item = 0; item < 2; item++) {
			// Row 0 is alpha, the first sorted title. The menu is opened anew for each of its two
			// items, 0 app info and 1 uninstall.
			list.showContextMenuForChild(list.getChildAt(0));
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			menu.getListView().performItemClick(null, item, item);
			Intent started = shadow.getNextStartedActivity();
			assertEquals(actions[item], started.getAction());
			assertEquals(Uri.parse("package:org.example.alpha"), started.getData());
		}
	}

	@Test
	public void packageBroadcastReloadsTheList() throws Exception {
		// more apps than the drawer shows at once
		for (int i = 0; i < 6; i++)
			Host.installApp("org.example.more" + i, "More " + i);
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.more0")));
		// Four apps plus six new ones make 10 rows once the reload is done.
		Host.await(() -> titles().size() == 10);
		// "More" sorts after "Mid" because o follows i.
		assertEquals(List.of("alpha", "Mid", "More 0", "More 1"), titles().subList(0, 4));

		// the next reload's icons wait here, while the list is scrolled and the drawer goes
		List<Runnable> iconLoads = new ArrayList<Runnable>();
		// overrideExecutor sends every AsyncTask's work into iconLoads instead of running it.
		ShadowPausedAsyncTask.overrideExecutor(iconLoads::add);
		Host.installApp("org.example.beta", "Beta");
		launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.beta")));
		Host.idle(10);
		list.scrollListBy(300);
		Host.remove(launcher, 2);
		// The test passes only if this late work does not throw and the list still ends at 11 rows
		// with Beta sorted second.
		iconLoads.forEach(Runnable::run);
		Host.idle(10);
		assertEquals(List.of("alpha", "Beta", "Mid", "More 0"), titles().subList(0, 4));
		assertEquals(11, titles().size());
	}

	@Test
	public void sideArrowShowsTheButtonsWhichMoveThePager() {
		View search = drawer.findViewById(R.id.applist_search);
		drawer.findViewById(R.id.applist_arrow).performClick();
		assertTrue(search.isShown());
		assertTrue(drawer.findViewById(R.id.applist_market).isShown());

		drawer.findViewById(R.id.applist_setting).performClick();
		assertEquals(0, Host.pager().getCurrentItem());

		drawer.findViewById(R.id.applist_arrow).performClick();
		// Gives the hiding over a second of looper time before checking that the buttons are gone.
		Host.idle(1100);
		assertFalse(search.isShown());

		drawer.findViewById(R.id.back_arrow).performClick();
		assertEquals(1, Host.pager().getCurrentItem());
	}
}
