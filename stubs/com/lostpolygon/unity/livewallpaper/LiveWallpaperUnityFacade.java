// Stand-in for the Unity live wallpaper library's facade (a host that no registry serves): its
// events proxy writes each event to the Android log, under the tag "Unity", instead of passing it
// to the Unity engine.
package com.lostpolygon.unity.livewallpaper;

import android.util.Log;

public class LiveWallpaperUnityFacade {

	private static final EventsProxy eventsProxy = new EventsProxy();

	public static EventsProxy getEventsProxy() {
		return eventsProxy;
	}

	public static class EventsProxy {

		public void preferenceChanged(String key) {
			Log.i("Unity", "preferenceChanged " + key);
		}

		public void preferencesActivityTriggered() {
			Log.i("Unity", "preferencesActivityTriggered");
		}

	}

}
