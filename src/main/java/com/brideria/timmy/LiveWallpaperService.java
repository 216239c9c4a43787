/*
 * Starts the Unity-based wallpaper service after writing the defaults from the preferences XML
 * into shared preferences.
 */
package com.brideria.timmy;

import android.preference.PreferenceManager;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;

public class LiveWallpaperService extends UnityWallpaperService {

	@Override
	public void onCreate() {
		// Passing false applies the XML defaults only once, so later runs keep values the user has
		// already changed.
		PreferenceManager.setDefaultValues(this.getApplicationContext(), R.xml.preferences, false);
		super.onCreate();
	}

}
