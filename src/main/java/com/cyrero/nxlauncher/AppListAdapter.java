/*
 * Feeds the drawer ListView from two pieces of state handed in by setters: the list of App rows,
 * and an icon map keyed by package name. getView reuses a recycled row when it is given one. For
 * each position it sizes the icon from the static LauncherActivity dimensions, then fills in the
 * icon and the title.
 */
package com.cyrero.nxlauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The drawer's rows: each app's icon, looked up by package name, and its title. getItem is the
 * App itself. Icons take the size LauncherActivity computed before it attached the pages.
 */
public class AppListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * getCount, getItem and getView all read this list, so setListItems must have been called
	 * before the adapter is attached.
	 */
	private List<App> mApps;
	private Map<String, Drawable> mIcons;

	public AppListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListItems(List<App> apps) {
		mApps = apps;
	}

	public void setIcons(Map<String, Drawable> icons) {
		mIcons = icons;
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.applistadapter, parent, false);

		App app = mApps.get(position);
		ImageView icon = (ImageView) vi.findViewById(R.id.appicon);
		icon.getLayoutParams().width = LauncherActivity.icon_width;
		icon.getLayoutParams().height = LauncherActivity.icon_height;
		// A package with no entry in the map gets null here, which also clears any icon left over
		// from a recycled row.
		icon.setImageDrawable(mIcons.get(app.getPackageName()));
		((TextView) vi.findViewById(R.id.apptitle)).setText(app.getTitle());
		return vi;
	}
}
