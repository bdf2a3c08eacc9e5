/*
 * Adapter for a fixed four-row menu whose rows are our apps, set theme, more and rate. Each row
 * gets a label string and an icon chosen by its position. getItem carries no data, so click
 * handlers can act only on the position.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeListAdapter extends BaseAdapter{

	private static LayoutInflater inflater=null;

	ImageView iv;
	private final Context context;
	private Activity activity;



	String id;
	String profileid;
	String userpicid;
	Bitmap bitmap;
	public HomeListAdapter(Context context) {
		this.context = context;

		inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Fixed at four, one row for each case in getView.
		return 4;
	}

	public Object getItem(int position) {
		return "";
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Recycled rows are reused, and the switch overwrites both the text and the icon for each
		// position from 0 to 3.
		if (convertView == null)
			vi = inflater.inflate(R.layout.homelistadapter, null);

		final TextView tv=(TextView)vi.findViewById(R.id.notificationname);
		// iv is a field, so after binding it refers to the row drawn last.
		iv = (ImageView) vi.findViewById(R.id.notificationuserpic);	

		switch(position){
		case 0:
			tv.setText(context.getString(R.string.ourapps));
			iv.setImageResource(R.drawable.our_apps);
			break;
		case 1:
			tv.setText(context.getString(R.string.settheme));
			iv.setImageResource(R.drawable.set_theme);
			break;
		case 2:
			tv.setText(context.getString(R.string.setting_more));
			iv.setImageResource(R.drawable.setting_more_apps);
			break;
		case 3:
			tv.setText(context.getString(R.string.rate_us));
			iv.setImageResource(R.drawable.setting_rate);
			break;
		}

		return vi;
	}
}
