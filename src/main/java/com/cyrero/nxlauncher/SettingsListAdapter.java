/*
 * Supplies a fixed four-row settings list, picking each row's label and icon by position. Reused
 * rows are relabelled on every call.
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

public class SettingsListAdapter extends BaseAdapter{
	
	
	private static LayoutInflater inflater = null;
	private final Context context;
	
	

	public SettingsListAdapter(Context context) {
		
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
	}

	@Override
	public int getCount() {
		// Must match the cases in getView; a fifth row would show the layout's default text and
		// image.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.settinglistadapter, null);

		 TextView tv = (TextView)vi.findViewById(R.id.notificationname);
		 // The field is overwritten on each call, so it refers only to the most recently bound
		 // row.
		 iv = (ImageView)vi.findViewById(R.id.notificationuserpic);
		
		 // Order sets the list order: background, animation, more apps, rate.
		 switch(position){
		 case 0: tv.setText(context.getString(R.string.theme_layout));
		 iv.setImageResource(R.drawable.setting_background);
		 break;
		 
		 case 1: tv.setText(context.getString(R.string.setting_anim));
		 iv.setImageResource(R.drawable.setting_animation);
		 break;
		 
		 
		 case 2: tv.setText(context.getString(R.string.setting_more));
		 iv.setImageResource(R.drawable.setting_more_apps);
		 break;
		 
		 case 3: tv.setText(context.getString(R.string.rate_us));					
		 iv.setImageResource(R.drawable.setting_rate);
		 break;
		 

		 
		 
		 }

		


		return vi;



}
	 String profileid, userpicid,id;
	  ImageView iv;
	Bitmap bitmap;

	private Activity activity;
}
