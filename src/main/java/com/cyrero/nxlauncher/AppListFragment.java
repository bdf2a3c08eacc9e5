/*
 * Lists the apps that have a launcher activity in a sorted, searchable ListView, and launches,
 * inspects or uninstalls them. onActivityCreated builds the list through loadInstalledApps, which
 * also fills the index-aligned packagenames and classnames lists. LoadIconsTask then loads icons
 * off the main thread and attaches the adapter only once they are ready. A receiver for package
 * add, change and remove broadcasts rebuilds the list and reruns the icon task; it is registered
 * in onActivityCreated and unregistered in onDestroyView. The side panel, search box and context
 * menu all work on mApps, and search results are kept in mSearchApps until the search is closed.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListFragment extends Fragment implements View.OnClickListener {

	ListView list;
	Adapter adapter;
	ImageView arrow;
	ImageView back_arrow;
	ImageView search;
	ImageView settings;
	ImageView market;
	LinearLayout sidelayout;
	String link;
	TextView text;
	boolean server = false;
	EditText search_box;
	/**
	 * Full sorted app list. The receiver clears it and then assigns a new list, which the adapter
	 * receives again only in LoadIconsTask.onPostExecute.
	 */
	private List<App> mApps;
	/**
	 * Filtered subset, rebuilt on each search edit and shown while the search box is open.
	 */
	private ArrayList<App> mSearchApps= new ArrayList<App>();
	private static final boolean INCLUDE_SYSTEM_APPS = true;
	private int scrheight;
	/**
	 * Package names of the loaded apps, index-aligned with classnames. Being static, it is shared
	 * by every instance of this fragment, so each clear affects them all.
	 */
	static ArrayList<String> packagenames = new ArrayList<String>();
	ArrayList<String> classnames = new ArrayList<String>();
	Boolean loadingMore = false;
	ArrayList<String> appname = new ArrayList<String>();
	Handler h = new Handler();
	String id;
	AppListAdapter mAdapter;
	private BroadcastReceiver br;
	int loadpos;
	/**
	 * Request code that onActivityResult checks; results for other request codes are ignored.
	 */
	final int ACTION_SETTING = 10;

	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
	private static final String APP_PKG_NAME_22 = "pkg";
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	/**
	 * Data scheme used both for the package broadcast filter and for the app-details URI.
	 */
	private static final String SCHEME = "package";
	/**
	 * Package of the row last long-pressed; set in onCreateContextMenu and read by
	 * onContextItemSelected.
	 */
	private String applicationPackageName;

	 /**
	  * Arrow angle in degrees, toggled between 0 and 180 by turn().
	  */
	 private int currentRotation = 0;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		return inflater.inflate(R.layout.app_list_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clear first because loadInstalledApps skips any package already in packagenames, and
		// that static list could still hold entries from an earlier instance, which would drop
		// those apps.
		appname.clear();
		packagenames.clear();
		classnames.clear();
		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		scrheight = metrics.heightPixels;

		list = (ListView) getView().findViewById(R.id.applist);
		mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);
		Log.i("AppListFragment","No. Of Apps: " + mApps.size());

		text = (TextView) getView().findViewById(R.id.apps_text);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/textfont.ttf");
		text.setTypeface(font);

		arrow = (ImageView) getView().findViewById(R.id.applist_arrow);
		back_arrow = (ImageView) getView().findViewById(R.id.back_arrow);
		search = (ImageView) getView().findViewById(R.id.applist_search);
		settings = (ImageView) getView().findViewById(R.id.applist_setting);
		market = (ImageView) getView().findViewById(R.id.applist_market);
		search_box = (EditText) getView().findViewById(R.id.search_box);
		
		sidelayout = (LinearLayout) getView().findViewById(R.id.applist_side_layout);
		
			arrow.setOnClickListener(this);
			search.setOnClickListener(this);
			settings.setOnClickListener(this);
			market.setOnClickListener(this);
			back_arrow.setOnClickListener(this);
		
		
		// The adapter holds the list now but is attached to the ListView only in
		// LoadIconsTask.onPostExecute, so the list stays empty until the icons are loaded.
		mAdapter = new AppListAdapter(getActivity().getApplicationContext());
		mAdapter.setListItems(mApps);

		br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("Enter", "Enters here");
				mApps.clear();
				// the adapter shows that list until the icons have loaded
				mAdapter.notifyDataSetChanged();
				// Clear the parallel lists so that loadInstalledApps records every package again
				// instead of skipping each one as a duplicate.
				packagenames.clear();
				classnames.clear();
				mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);
				Log.i("Enter", "mApps Size "+mApps.size());
				// Icons are reloaded for the whole new list, and onPostExecute then hands mApps
				// back to the adapter.
				new LoadIconsTask().execute(mApps.toArray(new App[0]));
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		intentFilter.addDataScheme(SCHEME);
		getActivity().registerReceiver(br, intentFilter);

		new LoadIconsTask().execute(mApps.toArray(new App[0]));
		
		// Rotate once at start-up so currentRotation begins at 180; each later tap on the arrow
		// alternates it.
		turn();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				App app = (App) parent.getItemAtPosition(position);
				// Try the package's launch intent first; if there is none, an intent whose action
				// is the package name is tried instead.
				Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
				try {
					if(i != null) {
						startActivity(i);
					} else {
						Intent i1 = new Intent(app.getPackageName());
						startActivity(i1);
					}
				} catch (ActivityNotFoundException e) {
					// Fall back to the launcher activity recorded for this package
					try{
						String clsname = "";
						// packagenames and classnames were filled together, so the same index
						// gives this package's launcher activity. If no entry matches, clsname
						// stays empty, and any exception from the explicit launch shows the toast.
						for(int j=0;j<packagenames.size();j++){
							if(packagenames.get(j).equals(app.getPackageName())){
								clsname = classnames.get(j);
								break;
							}
						}
							Intent intent = new Intent();
							ComponentName comp = new ComponentName(app.getPackageName(), clsname);
							intent.setComponent(comp);
							startActivity(intent);
						}catch(Exception e1){e1.printStackTrace(); Toast.makeText(getActivity(), "Error launching app", Toast.LENGTH_SHORT).show();
					}
					e.printStackTrace();
					Log.e("ERROR", "Unable to launch '" + app.getPackageName() + "': " + e.getMessage());
				}

			}
		});
		
		// A long press on a row inflates context_menu, and onCreateContextMenu records which app
		// was pressed.
		registerForContextMenu(list);

		search_box.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mSearchApps.clear();
				for(int i=0;i<mApps.size();i++){
					Log.d("Editable", s.toString());
					Log.d("Editable", mApps.get(i).getTitle());
					// Case-insensitive substring match on titles: typing "ma" keeps "Maps" and
					// "Gmail", and an empty box keeps every app.
					if(mApps.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())){
						mSearchApps.add(mApps.get(i));
					}
				}
				
				
				// The adapter now points at mSearchApps, so later edits refill that same list
				// object; closing the search in onClick restores mApps.
				mAdapter.setListItems(mSearchApps);
				mAdapter.notifyDataSetChanged();
				text.setText(mSearchApps.size()+" Apps");
			}
		});
	}

	@Override	
	public void onDestroy() {
		super.onDestroy();
	}

	private class LoadIconsTask extends AsyncTask<App, Void, Void> {
		@Override
		protected Void doInBackground(App... apps) {
			Map<String, Drawable> icons = new HashMap<String, Drawable>();

			// the list's context: the fragment may have detached by now
			PackageManager manager = list.getContext().getApplicationContext().getPackageManager();
			for (App app : apps) {
				final String pkgName = app.getPackageName();
				Drawable ico = null;
				try {
					Intent i = manager.getLaunchIntentForPackage(pkgName);
					// Only packages with a launch intent get an icon; the others, and any package
					// that is not found, map to null.
					if (i != null) {
						ico = manager.getApplicationInfo(pkgName, 0).loadIcon(manager);
					}
				}
				catch (PackageManager.NameNotFoundException e) {
					Log.e("ERROR", "Unable to find icon for package '" + pkgName + "': " + e.getMessage());
				}
				icons.put(app.getPackageName(), ico);
			}
			// Icons are handed over from the background thread, and the list is redrawn with them
			// in onPostExecute.
			mAdapter.setIcons(icons);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs after every reload, so re-supplying mApps also ends any filtered view.
			mAdapter.setListItems(mApps);
			mAdapter.notifyDataSetChanged();
			list.setAdapter(mAdapter);
		}
	}

	private List<App> loadInstalledApps(boolean includeSysApps) {
		List<App> apps = new ArrayList<App>();

		final PackageManager packageManager = getActivity().getPackageManager();
		// Only activities matching MAIN plus LAUNCHER are listed, so apps without a launcher entry
		// never appear.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List <ResolveInfo> packs = packageManager.queryIntentActivities(mainIntent, 0);

		for (int i=0; i<packs.size(); i++) {
			ResolveInfo info = packs.get(i);
			ActivityInfo activityInfo = info.activityInfo;
			ApplicationInfo appInfo = activityInfo.applicationInfo; 

			// FLAG_SYSTEM is bit 0, so the masked value is 1 exactly for system apps. Every call
			// in this class passes true, so nothing is skipped.
			if (!includeSysApps && ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)) {
				continue;
			} else {

				App app = new App();
				app.setTitle(activityInfo.applicationInfo.loadLabel(packageManager).toString());
				app.setPackageName(activityInfo.packageName);
				// A package with several launcher activities is kept once, with the class name of
				// its first activity, which keeps packagenames and classnames index-aligned.
				if(!packagenames.contains(activityInfo.packageName)){
					packagenames.add(activityInfo.packageName);
					classnames.add(activityInfo.name);
					appname.add(app.getTitle());
					Log.i("Apps",""+i+": "+activityInfo.packageName);
					CharSequence descCs = activityInfo.applicationInfo.loadDescription(packageManager);
					String desc = descCs != null ? descCs.toString() : "";
					app.setDescription(desc);

					if (!apps.contains(app))
						apps.add(app);
				}
			}
		}

		// Sort by lower-cased title so that letter case does not split the order: "apps",
		// "Browser", "camera", rather than all upper-case titles first.
		Collections.sort(apps, new Comparator<App>() {
			@Override
			public int compare(App app1, App app2) {
				return app1.getTitle().toLowerCase().compareTo(app2.getTitle().toLowerCase());
			}
		});
		
		return apps;
	}

	
	  public void turn() {
	    
	        // Rotates by half a turn about the view's centre, starting from the stored angle: the
	        // first call goes from 0 to 180 and the next from 180 to 360, while the modulo keeps
	        // the stored angle at 0 or 180.
	        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180, 
	                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        currentRotation = (currentRotation + 180) % 360;

	        anim.setInterpolator(new LinearInterpolator());
	        anim.setDuration(500);
	        anim.setFillEnabled(true);
	        // Fill-after keeps the arrow at its end angle instead of snapping back to the start.
	        anim.setFillAfter(true);
	      
	        arrow.startAnimation(anim);
	        
	    	
	    }
	 

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.applist_arrow:
			// The search icon's visibility is what marks whether the panel is expanded.
			if(!search.isShown()){
				// Slide up from the collapsed offset: with a 300 px panel and a 60 px arrow, the
				// panel starts 240 px lower and moves into place.
				TranslateAnimation slide = new TranslateAnimation(0, 0, sidelayout.getHeight()-arrow.getHeight(), 0);
				slide.setDuration(1000);
				sidelayout.startAnimation(slide);
				turn();
				
				sidelayout.setGravity(Gravity.TOP);
				search.setVisibility(View.VISIBLE);
				market.setVisibility(View.VISIBLE);
				settings.setVisibility(View.VISIBLE);
				
			} else{
				// The collapse slide ends 5 px further down than the expand slide starts.
				TranslateAnimation slide = new TranslateAnimation(0, 0, 0, sidelayout.getHeight()- arrow.getHeight()-5);
				slide.setDuration(1000);
				sidelayout.startAnimation(slide);
				turn();
				
				// Hide the icons only after the 1000 ms slide, so they stay visible while the
				// panel moves.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						sidelayout.setGravity(Gravity.BOTTOM);
						search.setVisibility(View.GONE);
						market.setVisibility(View.GONE);
						settings.setVisibility(View.GONE);
					}
				},1000);
							}
			break;

		case R.id.back_arrow:
				LauncherActivity.pager.setCurrentItem(1);
			break;
		
		case R.id.applist_search:
			// Closing the search restores the full list and the plain title. Opening it shows the
			// package count as the title and hides the back arrow.
			if (search_box.isShown()) {
				mAdapter.setListItems(mApps);
				mAdapter.notifyDataSetChanged();
				back_arrow.setVisibility(View.VISIBLE);
				text.setText("Apps");
				search_box.setVisibility(View.GONE);
			}
			else {
				text.setText(packagenames.size() + " Apps");
				search_box.setVisibility(View.VISIBLE);
				back_arrow.setVisibility(View.INVISIBLE);
			}
			break;
		
		
		case R.id.applist_market:
			// If no app can handle the market URI, the tap is ignored without any message.
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, 
			        Uri.parse("market://search?q=pub:ExamplePublisher")));
			} catch (ActivityNotFoundException anfe) {

			}
			break;
		case R.id.applist_setting:
			LauncherActivity.pager.setCurrentItem(0);
			
			break;

		}
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	                                ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    getActivity().getMenuInflater().inflate(R.menu.context_menu, menu);
	    
	    // The menu is registered only on list, so v is that ListView and menuInfo carries the row
	    // position.
	    ListView listView = (ListView) v;
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    int position = info.position;
		App app = (App) listView.getItemAtPosition(position);
		applicationPackageName = app.getPackageName();
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.app_info:
	           // Uses the package saved in onCreateContextMenu.
	           showInstalledAppDetails(getActivity(),applicationPackageName);
	            break;
	        case R.id.app_uninstall:
	            if (applicationPackageName != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_DELETE);
					intent.setData(Uri.parse("package:"+applicationPackageName));
				startActivity(intent);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				
			}
	            break;
	        default:
	            break;
	    }
	    // Returning true for every item, including unknown ones, marks the selection as handled.
	    return true;
		}
	
	public static void showInstalledAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		// API 9 and later have a public details action that takes a package: URI. Older releases
		// need the explicit settings activity and an extra whose key is "pkg" on API 8, or the
		// longer name below that.
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3 and above
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts(SCHEME, packageName, null);
			intent.setData(uri);
		} else { // below 2.3
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22
					: APP_PKG_NAME_21);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(APP_DETAILS_PACKAGE_NAME,
					APP_DETAILS_CLASS_NAME);
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read only on RESULT_OK. The activity restarts when an
		// animation, background or colour change is reported, so the new look takes effect.
		if(requestCode==ACTION_SETTING){
			if ( resultCode == Activity.RESULT_OK) {
				if(data.getBooleanExtra("animchange",false) || data.getBooleanExtra("bgchange", false) || data.getBooleanExtra("color_change",false)){
					getActivity().finish();
					startActivity(getActivity().getIntent());
				}
			}
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onActivityCreated, so the activity does not keep a
		// receiver that touches this fragment's views.
		getActivity().unregisterReceiver(br);
	}
}
