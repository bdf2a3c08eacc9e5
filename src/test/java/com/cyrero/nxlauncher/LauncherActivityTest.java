/*
 * Covers the activity itself: its three pages, Back returning home, restarting after a picker
 * result, and the memory report string.
 */
package com.cyrero.nxlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Test
	public void opensOnHomeAndBackReturnsThere() {
		LauncherActivity launcher = Host.startLauncher().get();
		assertEquals(3, Host.pager().getAdapter().getCount());
		assertEquals(1, Host.pager().getCurrentItem());
		// Found through the pager, so the home page is attached; the next two checks find the
		// settings and drawer lists.
		assertTrue(Host.pager().findViewById(R.id.row1) != null);
		assertTrue(launcher.findViewById(R.id.list_setting) != null);
		assertTrue(launcher.findViewById(R.id.applist) != null);
		for (int page : new int[] { 0, 2 }) {
			Host.showPage(page);
			launcher.onBackPressed();
			assertEquals(1, Host.pager().getCurrentItem());
		}
	}

	@Test
	public void restartsOnlyForAnAcceptedPickerResult() {
		LauncherActivity launcher = Host.startLauncher().get();
		// 12 is the background picker's request code; a cancelled result must neither finish nor
		// start anything.
		launcher.onActivityResult(12, Activity.RESULT_CANCELED, null);
		assertFalse(launcher.isFinishing());
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());

		launcher.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("bgchange", true));
		assertTrue(launcher.isFinishing());
		// Restarting means finishing and then starting the very intent the launcher was created
		// with.
		assertSame(launcher.getIntent(), shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void memoryCheckGivesThePackageWithItsResidentMemory() {
		LauncherActivity launcher = Host.startLauncher().get();
		// Expected form: the package name, a space, a whole number, then kB.
		assertTrue(launcher.memoryCheck("com.cyrero.nxlauncher").matches("com\\.cyrero\\.nxlauncher \\d+ kB"));
	}
}
