/*
 * Builds a full-screen ad view in code from the static images and link that IdcAd loads before it
 * starts this activity. The background image fills a LinearLayout, and the close image sits at its
 * right edge. Tapping anywhere on the background opens the ad link in a viewer, and tapping the
 * close image finishes the activity.
 */
package com.veldenia.advertisementlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class AdActivity extends Activity {	
	IdcAd ad;
	LinearLayout bg;
	ImageView cross;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		bg = new LinearLayout(this);
		cross = new ImageView(this);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	    
		lp.gravity = Gravity.RIGHT;
		bg.setGravity(Gravity.RIGHT);
		
		// setBackground only exists from API 16. This test is strictly greater than JELLY_BEAN
		// (16), so API 16 itself also takes the older setBackgroundDrawable branch.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
			Log.d("sdk je","jelly "+Build.VERSION.SDK_INT);
			bg.setBackground(IdcAd.getBackground());
			cross.setImageBitmap(IdcAd.getCross());
		}
		else{
			Log.d("sdk je","honey "+Build.VERSION.SDK_INT);
			bg.setBackgroundDrawable(IdcAd.getBackground());
			cross.setImageBitmap(IdcAd.getCross());
		}		
		
		bg.addView(cross, lp);

		// The close image has its own click listener, so a tap on it finishes the activity instead
		// of reaching this one.
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(IdcAd.getLink())));
				} catch (ActivityNotFoundException anfe) {
					anfe.printStackTrace();
				}
			}
		});

		setContentView(bg);
		
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
