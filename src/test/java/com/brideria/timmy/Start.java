/*
 * A JUnit entry with no assertions that runs the start-up path and prints what it logs.
 */
package com.brideria.timmy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, with Robolectric as the device: the wallpaper picker creates the service and takes
 * its engine, then its Settings button opens the settings screen. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// Sends Robolectric's log, including the stub's "Unity" lines, to standard output so the
		// run shows them.
		ShadowLog.stream = System.out;
		Robolectric.buildService(LiveWallpaperService.class).create().get().onCreateEngine();
		Robolectric.buildActivity(SettingsActivity.class).setup();
	}

}
