/*
 * Robolectric check that creating the wallpaper service applies the preference defaults and can
 * hand out an engine.
 */
package com.brideria.timmy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Test
	public void createAppliesDefaultsAndHandsAnEngine() {
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		// PreferenceManager marks defaults as applied by using this name as both the file and the
		// key, so true here shows they were set during create.
		String done = PreferenceManager.KEY_HAS_SET_DEFAULT_VALUES;
		assertTrue(service.getSharedPreferences(done, 0).getBoolean(done, false));
		assertNotNull(service.onCreateEngine());
	}

}
