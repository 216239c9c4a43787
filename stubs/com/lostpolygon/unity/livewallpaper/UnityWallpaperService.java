// Stand-in for the Unity live wallpaper library's service, which runs the Unity engine (a host
// that no registry serves): a WallpaperService whose engine draws nothing.
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;

public class UnityWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}

}
