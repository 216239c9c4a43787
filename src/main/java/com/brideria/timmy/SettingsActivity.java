/*
 * Preference screen for the wallpaper. It loads the preferences XML, passes each changed key to
 * the Unity events proxy, and opens SelectComponent dialogs for the color, bg and skybox entries.
 * The static save and load helpers use a SharedPreferences stored in onCreate, so they only work
 * after an instance has been created. colorClick, envClick and waterClick pass taps back to
 * SelectComponent. The activity finishes itself on pause, and rateApp may show a rating dialog at
 * most once every two hours.
 */
package com.brideria.timmy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;

public class SettingsActivity extends PreferenceActivity {
	private static SharedPreferences mDefaultPreferences;
	private AlertDialog dialogC;
	
	/**
	 * When load returns this default for "rate", no timestamp has been stored yet.
	 */
	private long dfTime = 90000000L; 
	private long oldTime;
	private long curTime;

	
	private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
			
			LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
		mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// The listener is kept in a field so onPause can unregister the same instance.
		mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
		
		final Preference color = findPreference("color");
		color.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				colorSelect();
				return true;
		}});
		
		final Preference env = findPreference("bg");
		env.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				envSelect();
				return true;
		}});
		
		final Preference water = findPreference("skybox");
		water.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				waterSelect();
				return true;
		}});
		
		rateApp();
	}
	
	private void colorSelect() {
		dialogC = SelectComponent.getDialog(this,1);
		dialogC.show();
	}
	
	public void rateApp() {
		// Once "viewRate" is false, no rating check runs at all.
		if(load("viewRate", true)) {
			curTime = System.currentTimeMillis();
			oldTime = load("rate", dfTime);
		    // On the first run the time is only recorded and no dialog is shown.
		    if(oldTime == dfTime) {
            	save("rate", curTime);
            } else if (curTime > oldTime + (7200000) || curTime < oldTime) { 
            	save("rate", curTime);
            	AlertDialog dialogR = DialogScreen.getDialog(this,3);
            	dialogR.show();
            }
		}
	}
	
	private void envSelect() {
		dialogC = SelectComponent.getDialog(this,2);
		dialogC.show();
	}
	
	private void waterSelect() {
		dialogC = SelectComponent.getDialog(this,3);
		dialogC.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the register in onCreate. Because finish follows, each visit builds a
		// new activity that registers again.
		mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
		SettingsActivity.this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases SelectComponent's static references to this activity and its dialog view.
		SelectComponent.release(this);
	}
	
	public static void save(String key, String text) {
		// commit writes synchronously, and its success flag is ignored.
		mDefaultPreferences.edit().putString(key, text).commit();
	}
	
	public static void save(String key, boolean value) {
		mDefaultPreferences.edit().putBoolean(key, value).commit();
	}
	
	public static void save(String key, Long value) {
		mDefaultPreferences.edit().putLong(key, value).commit();
	}
	
	public static String load(String id, String setDefault) {
	    return mDefaultPreferences.getString(id, setDefault);
	}
	
	public static Long load(String id, Long setDefault) {
	    // The Long default is unboxed for getLong, so a null default throws.
	    return mDefaultPreferences.getLong(id, setDefault);
	}
	
	public static boolean load(String id, boolean setDefault) {
	    return mDefaultPreferences.getBoolean(id, setDefault);
	}
	
	/**
	 * componentClick tells cells apart by view id alone, so all three handlers behave the same.
	 */
	public void colorClick(View v) {
		SelectComponent.componentClick(v); 
	}
	
	public void envClick(View v) {
		SelectComponent.componentClick(v); 
	}
	
	public void waterClick(View v) {
		SelectComponent.componentClick(v); 
	}
	
}
