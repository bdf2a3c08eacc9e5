package com.cyrero.nxlauncher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Hosts the three-page pager with home at index 1. The adapter is attached only after the first
 * window focus, once the pager's real size is known.
 */
public class LauncherActivity extends FragmentActivity {

	static ViewPager pager;

	public static String TAG = "Launcher";

	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections. We use a
	 * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
	 * will keep every loaded fragment in memory. If this becomes too memory
	 * intensive, it may be best to switch to a
	 * {@link android.support.v4.app.FragmentStatePagerAdapter}.
	 */
	AppSectionsPagerAdapter mAppSectionsPagerAdapter;

	LinearLayout parent;

	
	private int screenNumber;
	private static final String SCHEME = "package";

	// true until the first window focus, when the pager has its size
	boolean first = true;

	static {
		System.loadLibrary("hello-jni");
	}

	Camera cam = null;

	final int ACTION_SETTING = 10;
	final int ACTION_ANIMATION = 11;
	final int ACTION_BACKGROUND = 12;
	final int ACTION_COLOR = 13;

	private int columnWidth = 80;
	private int noOfColumns = 4;
	static int icon_width;
	static int icon_height;
	private String applicationPackageName;
	private BroadcastReceiver br;
	int defGrids = 1;
	private int scrheight;
	static int scrwidth;
	// layoutParams for children of frameLayout
	FrameLayout.LayoutParams lp;
	
	static int pager_height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_activity);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		scrheight = dm.heightPixels;
		scrwidth = dm.widthPixels;
		
		
		first = true;
		parent = (LinearLayout) findViewById(R.id.parent);

		pager = (ViewPager) findViewById(R.id.pager);

		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(
				getSupportFragmentManager());

		// Keeping two pages on each side alive means all three pages stay created, wherever the
		// pager is.
		pager.setOffscreenPageLimit(2);

	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasfocus) {
		// The pager is 0×0 until laid out, so sizing and setAdapter wait for focus. The flag keeps
		// this to once per activity instance.
		if (first) {
			memoryCheck(getPackageName());
			
			int ht = pager.getHeight();
			int wt = pager.getWidth();
			
			// Example: a 1080×1600 pager gives 1600/6 = 266 and 1080/5.8 = 186.2, truncated to
			// 186. Height is then clamped to 186, so icons are never taller than wide.
			icon_height = (int) (ht / 6.0f);
			icon_width = (int) (wt / 5.8f);
			
			if (icon_height > icon_width) {
				icon_height = icon_width;
			}

			Log.d("Icon Height", icon_height + "");
			first = false;
			pager_height = ht;
			pager.setAdapter(mAppSectionsPagerAdapter);
			// Opens on the home page. It must follow setAdapter, or there are no pages to select.
			pager.setCurrentItem(1);
			
			
			

		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The activity restarts itself so the new settings take effect. Only the colour path adds
		// FLAG_ACTIVITY_CLEAR_TOP to the reused intent.
		if (requestCode == ACTION_COLOR && resultCode == RESULT_OK) {
			Log.d("Color ", "Changed");
			finish();
			Intent i = getIntent();
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		}

		if (requestCode == ACTION_ANIMATION && resultCode == RESULT_OK) {
			finish();
			startActivity(getIntent());
		}

		if (requestCode == ACTION_BACKGROUND && resultCode == RESULT_OK) {
			finish();
			startActivity(getIntent());
		}

		// For result from setting i.e. if the grid columns of animation is
		// changed
		if (requestCode == ACTION_SETTING && resultCode == RESULT_OK
				&& data != null) {

			// Any one of these three extras forces a restart. A result without them leaves the
			// activity as it is.
			if ((data.getBooleanExtra("animchange", false)
					|| (data.getBooleanExtra("bgchange", false)) || data
						.getBooleanExtra("color_change", false))) {
				finish();
				startActivity(getIntent());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves the launcher; it only returns to the home page.
		pager.setCurrentItem(1);
	}

	void openColor() {
		Intent i = new Intent(LauncherActivity.this, ColorGridActivity.class);
		startActivityForResult(i, ACTION_COLOR);
	}

	/*
	 * A native method that is implemented by the 'hello-jni' native library,
	 * which is packaged with this application.
	 */
	public native String memoryCheck(String pkgName);

	/**
	 * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a
	 * fragment corresponding to one of the sections/tabs/pages.
	 */
	public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Index 1 must stay HomeFragment, because onWindowFocusChanged and onBackPressed both
		 * select item 1. An index above 2 also yields AppListFragment.
		 */
		@Override
		public Fragment getItem(int i) {
			Fragment frag = null;
			switch (i) {
			case 0:
				frag = new SettingsFragment();
				break;

			case 1:
				// set home screen index as 1
				frag = new HomeFragment();
				break;

			case 2:
				frag = new AppListFragment();
				break;
			default:
				frag = new AppListFragment();
				break;
			}

			return frag;
		}

		@Override
		public int getCount() {

			// Must match the cases in getItem and keep index 1 valid.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions outside 0–2 get an empty title.
			String pagetitle = "";
			switch (position) {
			case 0:
				pagetitle = "Feed";
				break;
			case 1:
				pagetitle = "Popular";
				break;
			case 2:
				pagetitle = "New";
				break;
			}
			return pagetitle;
		}

		public int getIcon(int position) {
			return R.drawable.icon;
		}
	}
}
