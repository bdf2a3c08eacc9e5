/*
 * Adapter that draws one coloured square per hex string, sized from the screen width held in
 * LauncherActivity.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ColorGridAdapter extends BaseAdapter{

	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater=null;

	private final Context context;
	private Activity activity;
	String[] colorlist;


	String id;
	String profileid;
	String userpicid;
	Bitmap bitmap;

	public ColorGridAdapter(Context context,
			String[] colorlist) {
		this.context = context;
		this.colorlist=colorlist;
		inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return colorlist.length;
	}

	public Object getItem(int position) {
		// Items carry no data, so callers index colorlist by position instead.
		return "";
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.colorgridadapter, null);

		final TextView tv=(TextView)vi.findViewById(R.id.colorbox);

		// Color.parseColor reads each "#RRGGBB" entry.
		tv.setBackgroundColor(Color.parseColor(colorlist[position]));

		// Four cells per row minus a margin: a 720 px wide screen gives 720/4 - 25 = 155 px.
		int height= LauncherActivity.scrwidth/4 - 25;
		tv.getLayoutParams().height=height;
		
		return vi;
	}
}
