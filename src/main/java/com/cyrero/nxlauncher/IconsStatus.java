/*
 * Reads device states from the activity it was given: whether Wi-Fi and Bluetooth are on, the
 * ringer mode, and airplane mode.
 */
package com.cyrero.nxlauncher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class IconsStatus {
	Activity activity;
	
	IconsStatus(Activity activity) {
		this.activity = activity;
	}
	
	boolean isWifiEnabled() {
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	boolean isBluetoothEnabled() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// No adapter on devices without Bluetooth
		return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
	}
	
	int soundStatus() {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Returns the AudioManager ringer mode constant (silent, vibrate or normal) unchanged.
		return am.getRingerMode();
	}
	
	boolean isAirplaneEnabled() {
		try {
			// Airplane mode counts as on only when the setting equals 1; an unset value reads as
			// 0, and any exception gives false.
			return Settings.System.getInt(activity.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		} catch (Exception e) {
			return false;
		}
	}
}
