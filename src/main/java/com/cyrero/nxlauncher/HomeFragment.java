/*
 * Home screen of a launcher: tiles open the dialer, messaging, contacts, store, browser, mail,
 * alarm, camera, gallery, maps, music and settings, and toggle ringer, Wi-Fi and torch.
 * onCreateView picks one of four layouts from the "bgpos" preference, then onActivityCreated binds
 * the tiles, paints six rows from stored colors, shows operator and date, starts a picture
 * slideshow and, unless disabled, a Timer that animates a random tile every two seconds. onClick
 * dispatches by view id and then spins the tapped view, while onLongClick opens a color picker for
 * the tile's row and onActivityResult repaints the rows. onDestroyView stops the slideshow and
 * timer, and onDestroy releases the camera.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.DigitalClock;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener, View.OnLongClickListener {
	/**
	 * Tile views are looked up in onActivityCreated, so they are null before it runs and must not
	 * be used from onCreateView.
	 */
	ImageView music, more_apps, launcher_settings, settings, contacts, camera,
			message, rateus, fb, browser, mail, map, market, wifi, headphone,
			torch, clock_icon;
	LinearLayout phone, row1, row2, row3, row4, row5, row6;
	TextView operator, date;
	DigitalClock clock;
	/**
	 * Camera opened by a torch tap; it stays held while the torch is lit.
	 */
	private Camera cam;
	/**
	 * Request code compared in onActivityResult; a matching OK result with any change flag
	 * restarts the activity.
	 */
	final int ACTION_SETTING = 10;
	SharedPreferences prefs;
	ArrayList<String> classnames = new ArrayList<String>();
	private ImageSwitcher imageSwitcher;
	/**
	 * Kept in a field so onDestroyView can remove the pending callback from the switcher.
	 */
	private Runnable slideshow;
	/**
	 * Created only when the "pos" preference is non-zero, so it stays null otherwise and
	 * onDestroyView checks for that.
	 */
	private Timer t;
	private int scrheight;
	/**
	 * Bundled pictures shown in turn by the slideshow, indexed through pos.
	 */
	int[] slide = { R.drawable.slide1, R.drawable.slide2, R.drawable.slide3 };
	/**
	 * Fourteen animations; with "pos" preference 1 one is picked at random per tick, and with a
	 * value from 2 to 15 the entry at pos - 2 is used, so 2 gives fade and 15 gives zoom_exit.
	 */
	int[] animlist = { R.anim.fade, R.anim.hyperspace_in, R.anim.hyperspace_out,
			R.anim.push_left_in, R.anim.push_left_out, R.anim.push_up_in,
			R.anim.push_up_out, R.anim.shake, R.anim.slide_left,
			R.anim.slide_right, R.anim.slide_top_to_bottom, R.anim.wave_scale,
			R.anim.zoom_enter, R.anim.zoom_exit };
	/**
	 * Index of the next slide; it runs 0, 1, 2 and wraps back to 0.
	 */
	int pos = 0;
	/**
	 * Indexed by DAY_OF_WEEK - 1 because Calendar numbers Sunday as 1 and Saturday as 7.
	 */
	String[] day = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday" };
	/**
	 * Indexed by the "bgpos" preference, which must be 0 to 3 or the inflate lookup throws.
	 */
	int[] layout = { R.layout.home_fragment, R.layout.home_fragment1,
			R.layout.home_fragment2, R.layout.home_fragment3 };

	/**
	 * Only chooses and inflates the layout; the views inside it are found later through getView in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int bgpos = prefs.getInt("bgpos", 0);
		return inflater.inflate(layout[bgpos], container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		scrheight = metrics.heightPixels;
		// Get the network name
		TelephonyManager telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operatorName = telephonyManager.getSimOperatorName();
		operator = (TextView) getView().findViewById(R.id.netwok_name);
		operator.setText(operatorName);
		imageSwitcher = (ImageSwitcher) getView().findViewById(R.id.imageSwitcher);
		market = (ImageView) getView().findViewById(R.id.market);
		message = (ImageView) getView().findViewById(R.id.message);
		mail = (ImageView) getView().findViewById(R.id.mail);
		browser = (ImageView) getView().findViewById(R.id.browser);
		phone = (LinearLayout) getView().findViewById(R.id.phone);
		music = (ImageView) getView().findViewById(R.id.music);
		clock = (DigitalClock) getView().findViewById(R.id.clock);
		settings = (ImageView) getView().findViewById(R.id.settings);
		map = (ImageView) getView().findViewById(R.id.map);
		contacts = (ImageView) getView().findViewById(R.id.contacts);
		camera = (ImageView) getView().findViewById(R.id.camera);
		launcher_settings = (ImageView) getView().findViewById(R.id.launcher_settings);
		fb = (ImageView) getView().findViewById(R.id.fb);
		headphone = (ImageView) getView().findViewById(R.id.headphone);
		more_apps = (ImageView) getView().findViewById(R.id.more_apps);
		wifi = (ImageView) getView().findViewById(R.id.wifi);
		torch = (ImageView) getView().findViewById(R.id.torch);
		rateus = (ImageView) getView().findViewById(R.id.rate_us);
		clock_icon = (ImageView) getView().findViewById(R.id.clock_icon);
		// Every tile shares this one listener and onClick tells them apart by id.
		launcher_settings.setOnClickListener(this);
		fb.setOnClickListener(this);
		headphone.setOnClickListener(this);
		more_apps.setOnClickListener(this);
		imageSwitcher.setOnClickListener(this);
		market.setOnClickListener(this);
		message.setOnClickListener(this);
		music.setOnClickListener(this);
		mail.setOnClickListener(this);
		browser.setOnClickListener(this);
		phone.setOnClickListener(this);
		clock.setOnClickListener(this);
		settings.setOnClickListener(this);
		map.setOnClickListener(this);
		contacts.setOnClickListener(this);
		camera.setOnClickListener(this);
		wifi.setOnClickListener(this);
		torch.setOnClickListener(this);
		rateus.setOnClickListener(this);
		clock_icon.setOnClickListener(this);
		// Only these two get the touch animation; onTouch returns false so their clicks still
		// arrive.
		launcher_settings.setOnTouchListener(this);
		fb.setOnTouchListener(this);
		// Colorchange
		row1 = (LinearLayout) getView().findViewById(R.id.row1);
		row2 = (LinearLayout) getView().findViewById(R.id.row2);
		row3 = (LinearLayout) getView().findViewById(R.id.row3);
		row4 = (LinearLayout) getView().findViewById(R.id.row4);
		row5 = (LinearLayout) getView().findViewById(R.id.row5);
		row6 = (LinearLayout) getView().findViewById(R.id.row6);
		// The default colors here match those in onActivityResult and the ones onLongClick passes
		// to the picker; a stored string parseColor cannot read throws and stops the rest of this
		// setup.
		row1.setBackgroundColor(Color.parseColor(prefs.getString("row1", "#59CD36")));
		row2.setBackgroundColor(Color.parseColor(prefs.getString("row2", "#3D8AFE")));
		row3.setBackgroundColor(Color.parseColor(prefs.getString("row3", "#FCBD00")));
		row4.setBackgroundColor(Color.parseColor(prefs.getString("row4", "#4066A5")));
		row5.setBackgroundColor(Color.parseColor(prefs.getString("row5", "#EB31CA")));
		row6.setBackgroundColor(Color.parseColor(prefs.getString("row6", "#9600FD")));
		// onlong click listeners
		headphone.setOnLongClickListener(this);
		more_apps.setOnLongClickListener(this);
		imageSwitcher.setOnLongClickListener(this);
		market.setOnLongClickListener(this);
		message.setOnLongClickListener(this);
		mail.setOnLongClickListener(this);
		browser.setOnLongClickListener(this);
		phone.setOnLongClickListener(this);
		music.setOnLongClickListener(this);
		clock.setOnLongClickListener(this);
		settings.setOnLongClickListener(this);
		map.setOnLongClickListener(this);
		contacts.setOnLongClickListener(this);
		date = (TextView) getView().findViewById(R.id.date);
		// colorchange
		row1.setOnLongClickListener(this);
		row2.setOnLongClickListener(this);
		row3.setOnLongClickListener(this);
		row4.setOnLongClickListener(this);
		row5.setOnLongClickListener(this);
		row6.setOnLongClickListener(this);
		wifi.setOnLongClickListener(this);
		torch.setOnLongClickListener(this);
		rateus.setOnLongClickListener(this);
		clock_icon.setOnLongClickListener(this);
		// Builds "Day, D-M-YYYY" without zero padding; MONTH is zero-based, hence the + 1.
		Calendar c = Calendar.getInstance();
		String sDate = day[c.get(Calendar.DAY_OF_WEEK) - 1] + ", "
				+ c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ (c.get(Calendar.YEAR));
		date.setText(sDate);
		// Each view the switcher makes is an ImageView filling it and center-cropped.
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				ImageView myView = new ImageView(getActivity());
				myView.setAdjustViewBounds(true);
				myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				myView.setLayoutParams(new ImageSwitcher.LayoutParams(
						ImageSwitcher.LayoutParams.FILL_PARENT,
						ImageSwitcher.LayoutParams.FILL_PARENT));
				return myView;
			}
		});
		// to set animation for image transition
		Animation in = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.slide_out_right);
		imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);
		// Collects the file path of every image in external storage into imagesPath; empty
		// selection and sort order ask for all rows in default order.
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cur = getActivity().managedQuery(images, projection, // Which columns to return
				"", // Which rows to return ( all rows returned.)
				null, // Selection arguments ( None.)
				""
		);
		// Views that get the random animation
		final View[] views = { market, message, mail, browser, contacts,
				settings, map, camera, phone, clock, music, more_apps,
				launcher_settings, fb, headphone, rateus, wifi, torch, date };
		final ArrayList<String> imagesPath = new ArrayList<String>();
		if (cur.moveToFirst()) {
			int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
			do {
				imagesPath.add(cur.getString(dataColumn));
			} while (cur.moveToNext());
		}
		final Random random = new Random();
		final int count = imagesPath.size();
		// First run comes after 1000 ms; each run shows slide[pos], advances pos and posts itself
		// again 2000 ms later, so the three slides cycle until onDestroyView removes the callback.
		imageSwitcher.postDelayed(slideshow = new Runnable() {
			int i = 0;

			public void run() {
				// Random.nextInt throws on a bound of 0, so an empty image list skips the pick.
				if (count > 0) {
					int number = random.nextInt(count);
					String url = imagesPath.get(number);
				}
				imageSwitcher.setImageResource(slide[pos]);
				if (++pos == slide.length) {
					pos = 0;
				}
				imageSwitcher.postDelayed(this, 2000);
			}
		}, 1000);
		try {
			// Preference "pos" defaults to 1 (random animation); 0 means no timer is created at
			// all.
			final int anim_pos = prefs.getInt("pos", 1);
			if (anim_pos != 0) {
				t = new Timer();
				// Ticks start at once and repeat every 2000 ms on the Timer's own thread, so the
				// animation work is handed to the UI thread through runOnUiThread.
				t.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						try {
							// Once the fragment is detached there is no activity, and the timer
							// cancels itself from its own tick.
							if (getActivity() == null)
								t.cancel();
							else
								getActivity().runOnUiThread(new Runnable() {
									@SuppressWarnings("deprecation")
									@Override
									public void run() {
										// A tick posted just before the fragment detached has no activity to
										// load the animation with.
										if (getActivity() == null)
											return;
										try {
											if (anim_pos == 1)
												views[random.nextInt(views.length)].startAnimation(AnimationUtils
														.loadAnimation(
																getActivity(),
																animlist[random
																		.nextInt(animlist.length)]));
											else

												views[random.nextInt(views.length)].startAnimation(AnimationUtils
														.loadAnimation(
																getActivity(),
																animlist[anim_pos - 2]));

										} catch (Resources.NotFoundException e) {
											e.printStackTrace();
										}
									}
								});
						} catch (Exception e) {
							// Any other failure inside a tick also stops the timer for good.
							e.printStackTrace();
							t.cancel();
						}
					}
				}, 0, 2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onActivityCreated starts both again for a new view
		imageSwitcher.removeCallbacks(slideshow);
		// Null when the "pos" preference was 0.
		if (t != null)
			t.cancel();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a torch left on is let go with the fragment
		if (cam != null)
			cam.release();
	}

	@Override
	public void onClick(View v) {
		// Cases that finish with break fall through to turn(v); the gallery cases that return skip
		// the spin.
		switch (v.getId()) {
		case R.id.phone:
			try {
				// ACTION_DIAL opens the dialer with no number filled in.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				startActivity(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case R.id.message:
			try {
				// Opens the messaging app through the legacy mms-sms MIME type.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.setType("vnd.android-dir/mms-sms");
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.contacts:
			try {
				// Started with startActivity, so whatever contact the user picks is not returned
				// here.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
				startActivity(intent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.market:
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=foo"));
				PackageManager pm = getActivity().getPackageManager();
				List<ResolveInfo> installedMarketVendors = pm.queryIntentActivities(intent, 0);
				Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(
						installedMarketVendors.get(0).activityInfo.packageName);
				try {
					if (i != null)
						startActivity(i);
					else {

						// With no launch intent, an intent whose action is the package name is
						// tried, and its failure shows a toast.
						Intent i1 = new Intent(
								installedMarketVendors.get(0).activityInfo.packageName);
						startActivity(i1);
					}
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(), "Error launching app", Toast.LENGTH_SHORT).show();

				}
			} catch (Exception e) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.fps.iphone5")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id=com.fps.iphone5")));
				}
			}
			break;
		case R.id.browser:

			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
				startActivity(i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.mail:
			try {
				// Only a handler whose names contain "email" is used; if none matches, the tap
				// opens nothing.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				PackageManager pm = getActivity().getPackageManager();
				List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);

				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						// A chooser restricted to that package is started for the first handler
						// whose package or activity name contains "email".
						if (info.activityInfo.packageName.toLowerCase().contains("email")
								|| info.activityInfo.name.toLowerCase().contains("email")) {
							emailIntent.setPackage(info.activityInfo.packageName);
							startActivity(Intent.createChooser(emailIntent, "Select Client"));
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.clock_icon:
		case R.id.clock:
			try {
				Intent i2 = new Intent(AlarmClock.ACTION_SET_ALARM);
				startActivity(i2);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.camera:
			try {
				// No activity is started; the camera key press is broadcast and left to whichever
				// receivers handle it.
				Intent intentMediaButton = new Intent();
				intentMediaButton.setAction(Intent.ACTION_CAMERA_BUTTON);
				intentMediaButton.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_CAMERA));
				getActivity().sendOrderedBroadcast(intentMediaButton, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.fb:
			// AppListFragment.packagenames is the shared list of installed package names; without
			// the app, or if it cannot be launched, its website is opened instead.
			if (AppListFragment.packagenames.contains("com.facebook.katana")) {
				Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(
						"com.facebook.katana");
				try {
					if (i != null)
						startActivity(i);
					else {

						Intent i1 = new Intent("com.facebook.katana");
						startActivity(i1);
					}
				} catch (ActivityNotFoundException anfe) {
					Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com"));
					startActivity(i1);
				}
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com"));
				startActivity(i);
			}
			break;
		case R.id.imageSwitcher:
			for (int i = 0; i < AppListFragment.packagenames.size(); i++) {
				if (AppListFragment.packagenames.get(i).contains("album")) {
					Intent i1 = getActivity().getPackageManager().getLaunchIntentForPackage(
							AppListFragment.packagenames.get(i));
					try {
						if (i1 != null)
							startActivity(i1);
						else {

							Intent i2 = new Intent(AppListFragment.packagenames.get(i));
							startActivity(i2);
						}
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getActivity(), "Error launching app", Toast.LENGTH_SHORT)
								.show();
					}
					// Returning here ends onClick before turn(v), so the switcher does not spin.
					return;
				}
			}
			Log.d("gallery", "second loop");
			for (int i = 0; i < AppListFragment.packagenames.size(); i++) {
				if (AppListFragment.packagenames.get(i).contains("gallery")) {
					Intent i1 = getActivity().getPackageManager().getLaunchIntentForPackage(
							AppListFragment.packagenames.get(i));
					try {
						if (i1 != null)
							try {
								startActivity(i1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						else {

							Intent i2 = new Intent(AppListFragment.packagenames.get(i));

							startActivity(i2);
						}
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getActivity(), "Error launching app", Toast.LENGTH_SHORT)
								.show();
					}
					return;
				}
			}
			Log.d("gallery", "Third intent");
			try {
				// This intent carries only a type and no action.
				Intent intent = new Intent();
				intent.setType("image/*");
				startActivity(intent);

			} catch (Exception e) {
				Toast.makeText(getActivity(), "Error in launching Gallery", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.settings:
			try {
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.map:
			// The inner break leaves only the loop; with no package containing "maps" nothing
			// launches, yet the tile still spins.
			for (int i = 0; i < AppListFragment.packagenames.size(); i++) {
				if (AppListFragment.packagenames.get(i).contains("maps")) {
					Intent i1 = getActivity().getPackageManager().getLaunchIntentForPackage(
							AppListFragment.packagenames.get(i));
					try {
						if (i1 != null)
							startActivity(i1);
						else {

							Intent i2 = new Intent(AppListFragment.packagenames.get(i));
							startActivity(i2);
						}
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getActivity(), "Error launching app", Toast.LENGTH_SHORT)
								.show();

					}
					break;
				}
			}
			break;
		case R.id.music:
			try {
				// Opens the music player through its raw action string.
				Intent i1 = new Intent("android.intent.action.MUSIC_PLAYER");
				startActivity(i1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.torch:
			boolean isflash = getActivity().getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
			// Devices without a flash only get a toast and no camera is opened.
			if (isflash) {
				try {
					// The opened camera is kept in a field so that a later tap can release it when
					// opening fails, and so that onDestroy releases it.
					cam = Camera.open();
					Camera.Parameters p = cam.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					cam.setParameters(p);
					cam.startPreview();
				} catch (Exception e) {
					// Opening fails while the camera is already held, which releases the held one
					if (cam != null) {
						cam.stopPreview();
						cam.release();
					}
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(),
						getActivity().getResources().getString(R.string.flash_not_available),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.headphone:
			// Normal becomes silent; silent or vibrate becomes normal.
			AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
			int ringermode = am.getRingerMode();
			if (ringermode == AudioManager.RINGER_MODE_NORMAL)
				am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			else
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		case R.id.wifi:
			try {
				// Turns Wi-Fi to the opposite of its current state; failures are only logged.
				WifiManager wifiManager = (WifiManager) getActivity().getSystemService(
						Context.WIFI_SERVICE);
				boolean wifi_onoff = wifiManager.isWifiEnabled();
				if (wifi_onoff)
					wifiManager.setWifiEnabled(false);
				else
					wifiManager.setWifiEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.launcher_settings:
			// Switches the launcher's shared pager to its first page.
			LauncherActivity.pager.setCurrentItem(0);
			break;
		case R.id.rate_us:
			try {
				// Opens this launcher's store page; without a store app the error is only logged.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.cyrero.nxlauncher")));
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}
			break;
		case R.id.more_apps:
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
			} catch (ActivityNotFoundException anfe) {
				anfe.printStackTrace();
			}

			break;
		}
		// Runs after every case that ends in break, and for ids the switch does not list.
		turn(v);
	}

	/**
	 * Starts at 0, and (0 + 360) % 360 is 0, so each spin goes from 0 to 360 degrees.
	 */
	private int currentRotation = 0;

	/**
	 * One full turn about the view's center in 500 ms at constant speed; fill-after holds the end
	 * angle, which looks the same as the start.
	 */
	public void turn(View v) {
		RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		currentRotation = (currentRotation + 360) % 360;
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(500);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A new Random on every touch; only ACTION_DOWN starts an animation, and returning false
		// leaves click and long-click handling to run as usual.
		Random r = new Random();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					animlist[r.nextInt(animlist.length)]));
			break;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTION_SETTING) {
			if (resultCode == Activity.RESULT_OK) {
				if (data.getBooleanExtra("animchange", false)
						|| data.getBooleanExtra("bgchange", false)
						|| data.getBooleanExtra("color_change", false)) {
					getActivity().finish();
					startActivity(getActivity().getIntent());
				}
			}
		}
		// After the color picker returns, the rows are repainted from preferences whatever the
		// result code was.
		if (requestCode == COLOR_CHANGE) {
			row1.setBackgroundColor(Color.parseColor(prefs.getString("row1", "#59CD36")));
			row2.setBackgroundColor(Color.parseColor(prefs.getString("row2", "#3D8AFE")));
			row3.setBackgroundColor(Color.parseColor(prefs.getString("row3", "#FCBD00")));
			row4.setBackgroundColor(Color.parseColor(prefs.getString("row4", "#4066A5")));
			row5.setBackgroundColor(Color.parseColor(prefs.getString("row5", "#EB31CA")));
			row6.setBackgroundColor(Color.parseColor(prefs.getString("row6", "#9600FD")));
		}
	}

	/**
	 * Request code for the color picker started from onLongClick.
	 */
	final int COLOR_CHANGE = 91;

	@Override
	public boolean onLongClick(View v) {
		Intent i = new Intent(getActivity(), ColorGridActivity.class);
		switch (v.getId()) {
		case R.id.row1:
		case R.id.phone:
		case R.id.message:
		case R.id.contacts:
			i.putExtra("selected", "row1");
			i.putExtra("row1", "#59CD36");
			break;
		case R.id.row2:
		case R.id.market:
		case R.id.browser:
		case R.id.mail:
			i.putExtra("selected", "row2");
			i.putExtra("row2", "#3D8AFE");
			break;
		case R.id.row3:
		case R.id.clock_icon:
		case R.id.clock:
			i.putExtra("selected", "row3");
			i.putExtra("row3", "#FCBD00");
			break;
		case R.id.row4:
		case R.id.settings:
		case R.id.map:
		case R.id.music:
			i.putExtra("selected", "row4");
			i.putExtra("row4", "#4066A5");
			break;
		case R.id.row5:
		case R.id.torch:
		case R.id.headphone:
		case R.id.wifi:
			i.putExtra("selected", "row5");
			i.putExtra("row5", "#EB31CA");
			break;
		case R.id.row6:
		case R.id.launcher_settings:
		case R.id.rate_us:
		case R.id.more_apps:
			i.putExtra("selected", "row6");
			i.putExtra("row6", "#9600FD");
			break;
		default:
			return true;
		}
		startActivityForResult(i, COLOR_CHANGE);
		return true;
	}
}
