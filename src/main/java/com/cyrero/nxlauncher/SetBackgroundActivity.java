/*
 * Lets the user pick one of four bundled wallpapers, previews the choice and saves its index to
 * shared preferences under "bgpos" when confirmed. On start it shows the saved choice. Thumbnail
 * taps change only the preview and the pending index. Confirming returns a result carrying
 * "bgchange", which the launcher's result handling answers by restarting itself.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class SetBackgroundActivity extends Activity implements View.OnClickListener{
	
	static {
        // Loaded when the class loads, before onCreate calls the native memoryCheck.
        System.loadLibrary("hello-jni");
    }
	
	private static final int REQUEST_CROP_ICON=10;
	int[] bgres = {R.drawable.wall1,R.drawable.wall2,R.drawable.wall3,R.drawable.wall4};
	int bgpos;
	Button set, cancel;
	ImageView bg1,bg2,bg3,bg4,background;
	private static final int RESULT_LOAD_IMAGE = 0;
	private String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_background);
		memoryCheck(getPackageName());
		bgpos = PreferenceManager.getDefaultSharedPreferences(this).getInt("bgpos", 0);
		background = (ImageView)findViewById(R.id.bg_image);
		// An index past the four wallpapers means a stored image path is used instead; for
		// example, bgpos 5 with an empty "bgimgpath" falls back to wall1.
		if(bgpos>=bgres.length){
			String path = PreferenceManager.getDefaultSharedPreferences(this).getString("bgimgpath", "");
			if(!path.equals("")){
				
				background.setImageBitmap(BitmapFactory.decodeFile(path));
			}else{
			background.setImageResource(bgres[0]);
			}
		}else{

			background.setImageResource(bgres[bgpos]);
		}
		
		set = (Button)findViewById(R.id.set_bg);		
		cancel = (Button)findViewById(R.id.bg_cancel);
		
		bg1= (ImageView) findViewById(R.id.bg1);
		bg2= (ImageView) findViewById(R.id.bg2);
		bg3= (ImageView) findViewById(R.id.bg3);
		bg4= (ImageView) findViewById(R.id.bg4);
		
		bg1.setOnClickListener(this);
		bg2.setOnClickListener(this);
		bg3.setOnClickListener(this);
		bg4.setOnClickListener(this);
		set.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.set_bg:
			Intent i = new Intent();
			i.putExtra("bgchange", true);
			setResult(RESULT_OK, i);		
			finish();
			// finish() does not end this method, so the index is still committed after it.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("bgpos", bgpos).commit();
			break;
			
		// Leaves without a result and without saving, so a tapped thumbnail is discarded.
		case R.id.bg_cancel:
			finish();
			break;
			
			
			
		// Each thumbnail sets the index that matches its place in bgres.
		case R.id.bg1:
			bgpos = 0;
			background.setImageResource(R.drawable.wall1);
			break;
			
		case R.id.bg2:
			bgpos = 1;
			background.setImageResource(R.drawable.wall2);
			break;
			
		case R.id.bg3:
			bgpos = 2;
			background.setImageResource(R.drawable.wall3);
			break;
			
			
		case R.id.bg4:
			bgpos = 3;
			background.setImageResource(R.drawable.wall4);
			break;
			
		}
		
	}
	
	
	/*
	 * A native method that is implemented by the 'hello-jni' native library,
	 * which is packaged with this application.
	 */
	public native String memoryCheck(String pkgName);


}
