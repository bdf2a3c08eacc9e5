/*
 * Loads an ad in two background steps, both started by the constructor. The first step fetches a
 * JSON list and keeps the first entry whose package is not installed. The second step downloads
 * that entry's background and close images, then starts AdActivity, which reads them through the
 * package-level static getters. Every failed step ends in listener.onAdFailed(false) on the UI
 * thread. So setOnAdListener must be called right after construction, before either step reports
 * back.
 */
package com.veldenia.advertisementlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class IdcAd {
	
	String background = "";
	String cross = "";
	String pkgname = "";
	/**
	 * link and the two images are static so AdActivity can read them without passing them in an
	 * Intent. A later load replaces them.
	 */
	static String link = "";
	static Drawable bg;
	static Bitmap cross_img;
	Activity activity;
	IdcAdListener listener;
	
	/**
	 * The constructor replaces this with the decrypted base joined to the decrypted suffix, and
	 * JsonLoadTask requests that combined address.
	 */
	String url = "z/V8StyLSIgUYTTsX7+TigeLxqNFhl9LekGfrUkx+zd7PIwYkO5MNuLvAPbB5mtq";
	
	static Drawable getBackground(){
		return bg;
	}
	
	static Bitmap getCross(){
		return cross_img;
	}
	
	static String getLink(){
		return link;
	}
	
	/**
	 * Leaves activity unset and starts no load.
	 */
	public IdcAd(){
		
	}
	
	public IdcAd(Activity activity,String initurl){
		this.activity = activity;
		// both the base address and the suffix are stored encrypted
		url = SecureString.decryptIt(url) + SecureString.decryptIt(initurl);
		new JsonLoadTask().execute();
		
	}
	
	/**
	 * Returns null on any failure, including a stream that cannot be decoded. ImageLoadTask checks
	 * for that null before showing the ad.
	 */
	Bitmap getBitmap(String imageURL){
	
		Bitmap bmp =null;
		Log.d("Login", "Loading Picture");
		try {
			URL url1 = new URL(imageURL);
			InputStream content = (InputStream) url1.getContent();
			bmp  = BitmapFactory.decodeStream(content);
			content.close();
			
			} catch (Exception e) {
				Log.d("TAG", "Loading Picture FAILED");
				e.printStackTrace();
			}
		return bmp;
	}
	
	private class JsonLoadTask extends AsyncTask<Void, Integer, Void> {
		InputStream is;
		@Override
		protected Void doInBackground(Void... params) {
			Log.d("started", "jsonloading");
			try{
				DefaultHttpClient client = new DefaultHttpClient();
				try{
					HttpGet httpget = new HttpGet(url);
					HttpResponse response = client.execute(httpget);
					is = response.getEntity().getContent();
					JsonFactory f = new JsonFactory();
					JsonParser jp = f.createJsonParser(is);
					// If the response does not start with an array, nothing is read. pkgname stays
					// empty, and onPostExecute reports failure.
					JsonToken current = jp.nextToken();
					// Objects are read in order. For a list of A (installed) then B (not
					// installed), A's package is cleared, and B's is kept when the loop breaks
					// out.
					if (current == JsonToken.START_ARRAY) {
						while (current != JsonToken.END_ARRAY) {
							current = jp.nextToken();
							if (current == JsonToken.START_OBJECT) {
								while (current != JsonToken.END_OBJECT) {
									current = jp.nextToken();
									if (current == JsonToken.FIELD_NAME) {
										String objectName = jp.getCurrentName();
										jp.nextToken();
										// Field names match without regard to case, so "Link" or
										// "PACKAGE" are also read. Unknown fields are skipped.
										if (objectName.compareToIgnoreCase("link") == 0) {
											link = jp.getText();

										} else if (objectName.compareToIgnoreCase("background") == 0) {
											background = jp.getText();

										} else if (objectName.compareToIgnoreCase("cross") == 0) {
											cross = jp.getText();

										} else if (objectName.compareToIgnoreCase("package") == 0) {
											pkgname = jp.getText();
										}
									}
								}
								// skip ads for apps that are already installed
								if(isPackageExisted(pkgname))
									pkgname="";
								else
									break;
							}
						}
					}			
				}catch(Exception e){
					e.printStackTrace();
					// reported here, so onPostExecute does not run to report it again
					cancel(false);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onAdFailed(false);
						}
					});
				}finally{
					// closed whether parsing ended or threw; a failing close changes no result
					if (is != null)
						try { is.close(); } catch (Exception e) {}
				}
			}catch(Exception e){
				e.printStackTrace();
				// This outer catch covers failures outside the request block, such as creating the
				// client. It reports the failure the same way.
				cancel(false);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onAdFailed(false);
					}
				});
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// An empty package name means every listed app is installed or the list had no ad. A
			// failed load has cancelled the task, so this does not run for it.
			if(!pkgname.equals("")){
				new ImageLoadTask().execute();
			}
			else{
				listener.onAdFailed(false);
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed. That
	 * exception is the only way this returns false.
	 */
	public boolean isPackageExisted(String targetPackage){
	    PackageManager pm = activity.getPackageManager();
	    try {
	        pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	    return true;
	}
	
	private class ImageLoadTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try{
				// BitmapDrawable accepts a null bitmap, so a failed background download still
				// leaves bg set. The check in onPostExecute tests the bitmap inside it.
				bg = new BitmapDrawable(activity.getResources(),getBitmap(background));
				cross_img = getBitmap(cross);
				Log.d("height", bg.getIntrinsicHeight()+"");
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after both images have been requested. An image that did not
			// load fails the ad.
			if (cross_img == null || ((BitmapDrawable) bg).getBitmap() == null) {
				listener.onAdFailed(false);
				return;
			}
			// Started from the activity passed to the constructor, so the ad opens on top of it.
			Intent i = new Intent(activity, AdActivity.class);
			activity.startActivity(i);
		}
	}

	/**
	 * Must be set before the constructor's load reports back, because every outcome calls this
	 * listener.
	 */
	public void setOnAdListener(IdcAdListener listener) {
		this.listener = listener;
	}

}
