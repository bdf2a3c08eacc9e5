/*
 * Shows a single-choice list of animation names from a string-array resource, with the row saved
 * under "pos" in the default shared preferences checked at start. Tapping a row only records its
 * index in memory. Set writes that index back, returns RESULT_OK and closes. Cancel closes without
 * saving, so the stored index is left as it was.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class AnimationList extends Activity {
	ListView list;
	Button set;
	Button cancel;
	int pos;
	int startpos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation_list);

		list = (ListView) findViewById(R.id.animation_list);
		set = (Button) findViewById(R.id.set_animation);
		cancel = (Button) findViewById(R.id.cancel_animation);
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// With nothing saved yet, the default of 1 pre-selects the second entry, since list
		// positions count from zero.
		startpos = prefs.getInt("pos", 1);
		pos = startpos;
		String[] animlist = this.getResources().getStringArray(
				R.array.animation_list);

		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes the preference to storage before returning, so the saved index is
				// in place before the caller gets the result.
				prefs.edit().putInt("pos", pos).commit();
				Intent i = new Intent();
				i.putExtra("animchange", true);
				// the extra tells the caller that the animation changed
				setResult(RESULT_OK, i);
				finish();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is set here, so the caller receives RESULT_CANCELED and no
				// "animchange" extra.
				finish();
			}
		});

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_checked, animlist);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);
		list.setItemChecked(startpos, true);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count from zero and match the indexes of animlist, the same indexing
				// used for the stored "pos" value.
				pos = position;
			}
		});

	}

}
