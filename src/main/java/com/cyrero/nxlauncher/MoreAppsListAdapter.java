/*
 * Adapter that shows one image row per package name, loading each row's picture from a link list
 * with the same positions.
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

import java.util.ArrayList;

public class MoreAppsListAdapter extends BaseAdapter{
	
	
	private Activity activity;
	
	Bitmap bitmap;
	 String profileid, userpicid,id;
	  ImageView iv;

	/**
	 * Static, so every adapter instance shares it, and each constructor call replaces it.
	 */
	private static LayoutInflater inflater = null;
	private final Context context;
	
	ArrayList<String> link = new ArrayList<String>();
	ArrayList<String> packagename = new ArrayList<String>();
	
	
	ImageLoader loader;

	public MoreAppsListAdapter(Context context,ArrayList<String> link,ArrayList<String> pkgname) {
		
		this.context = context;
		this.packagename = pkgname;
		this.link = link;
		loader = new ImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
	}

	@Override
	public int getCount() {
		// Row count follows the package list, so the link list must hold at least as many entries
		// or getView fails on a missing index.
		return packagename.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {


		View vi = convertView;
		// A recycled row keeps its layout and only gets a new image.
		if (convertView == null)
			vi = inflater.inflate(R.layout.moreappsadapter, null);

		
		iv = (ImageView)vi.findViewById(R.id.notificationuserpic);

		
		// The link at this position and the row's image view are handed to the loader.
		loader.DisplayImage(link.get(position),iv);


		return vi;



}
}
