/*
 * Shows a grid of colour swatches and saves the tapped colour. The caller names the preference key
 * through the "selected" extra, and the chosen hex string is committed to the default shared
 * preferences under that key. The activity then returns RESULT_OK with color_change set, which
 * AppListFragment.onActivityResult uses to restart the launcher activity.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class ColorGridActivity extends Activity {
	GridView grid;

	final int ACTION_ANIMATION = 11;
	final int ACTION_BACKGROUND = 12;
	boolean first = true;
	/**
	 * Hex strings that ColorGridAdapter parses; their order here is the order of the grid.
	 */
	String[] colorlist = {"#92B905","#4E9C11","#107904","#139C97","#58A80D","#0432EA","#5400FE","#9600FD","#EC53C4","#CB005F","#8E001B","#DB0005","#F45006","#E8910B","#DBBE07","#6C4720","#59734F","#516072","#614A76","#73663B"};
	ArrayList<String> link = new ArrayList<String>();
	ArrayList<String> packagename = new ArrayList<String>();
	String url="uZWcoiXKz0PZBORV6PG0EQ3A5XkrE6kG7lyjBoilbz+pmKULEQilqA==";
	boolean anim_change = false;
	boolean bg_change = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colorgrid);
		grid = (GridView) findViewById(R.id.color_grid);
		final ColorGridAdapter adapter = new ColorGridAdapter(getApplicationContext(), colorlist);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid position indexes colorlist directly because the adapter
				// shows one cell per entry, in the same order.
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(getIntent().getStringExtra("selected"), colorlist[position]).commit();

				Intent i = new Intent();
				i.putExtra("color_change", true);
				setResult(RESULT_OK, i);
				finish();
			}
		});

	}
}
