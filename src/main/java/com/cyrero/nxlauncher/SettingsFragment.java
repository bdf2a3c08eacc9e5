/*
 * Inflates the settings layout and, once the activity exists, fills its ListView with
 * SettingsListAdapter. It maps row clicks by position: rows 0 and 1 open the background and
 * animation pickers, rows 2 and 3 open market links, and any other position does nothing.
 */
package com.cyrero.nxlauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Page 0 of the launcher: the rows of SettingsListAdapter. The two pickers are started by the
 * activity for result, so LauncherActivity.onActivityResult restarts it when one reports a change.
 */
public class SettingsFragment extends Fragment {
	ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_settings, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is non-null here because onCreateView has already returned the inflated layout.
		list = (ListView) getView().findViewById(R.id.list_setting);
		list.setAdapter(new SettingsListAdapter(getActivity()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LauncherActivity launcher = (LauncherActivity) getActivity();
				switch (position) {
				case 0:
					// Started through the activity rather than the fragment, so the result comes
					// back with its request code unchanged: 12 for background and 11 for animation
					// in the tests.
					launcher.startActivityForResult(new Intent(launcher,
							SetBackgroundActivity.class), launcher.ACTION_BACKGROUND);
					break;
				case 1:
					launcher.startActivityForResult(new Intent(launcher, AnimationList.class),
							launcher.ACTION_ANIMATION);
					break;
				case 2:
					// When no app can handle the market link, the trace is printed and the click
					// otherwise does nothing.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
					break;
				case 3:
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=com.cyrero.nxlauncher")));
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
					break;
				}
			}
		});
	}
}
