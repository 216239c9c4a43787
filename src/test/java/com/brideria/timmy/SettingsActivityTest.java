/*
 * Robolectric tests of the settings screen: its three entries, the events it passes to Unity, the
 * colour, environment and water pickers, and the timed rate prompt. The helpers open the screen,
 * count the stub's "Unity" log lines, open a picker by list position, press a dialog button and
 * check which cell marker shows. Saved preferences carry over from one visit to the next within a
 * test, so later steps build on what earlier ones stored.
 */
package com.brideria.timmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so its start-up work (the Unity
	 * event and the rate timestamp) has run by the time this returns.
	 */
	private ActivityController<SettingsActivity> visit() {
		return Robolectric.buildActivity(SettingsActivity.class).setup();
	}

	/**
	 * Counts only exact message matches; the facade stub logs each event under this tag.
	 */
	private static int unityEvents(String message) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.equals(message)) n++;
		}
		return n;
	}

	/**
	 * The position is passed as the row id too. The result is the last dialog shown by any code,
	 * taken to be the picker this click opened.
	 */
	private static AlertDialog tap(SettingsActivity activity, int position) {
		activity.getListView().performItemClick(null, position, position);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Idling runs the click handling the button posts, such as saving and dismissing, before the
	 * caller asserts.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks up the cells by name, cell1 to cell5, and requires that only the given one is visible.
	 */
	private static void assertMarker(AlertDialog dialog, int cell) {
		for (int i = 1; i <= 5; i++) {
			View marker = dialog.findViewById(dialog.getContext().getResources().getIdentifier("cell" + i, "id", "com.brideria.timmy"));
			assertEquals(i == cell ? View.VISIBLE : View.INVISIBLE, marker.getVisibility());
		}
	}

	@Test
	public void showsEntriesTellsUnityAndForwardsUntilPaused() {
		ActivityController<SettingsActivity> controller = visit();
		SettingsActivity activity = controller.get();
		assertEquals("Color", activity.findPreference("color").getTitle());
		assertEquals("Environment", activity.findPreference("bg").getTitle());
		assertEquals("Water", activity.findPreference("skybox").getTitle());
		assertEquals(1, unityEvents("preferencesActivityTriggered"));

		SettingsActivity.save("bg", "3");
		assertEquals(1, unityEvents("preferenceChanged bg"));

		// Pausing finishes the screen and stops forwarding, so the second save leaves the count at
		// 1.
		controller.pause();
		assertTrue(activity.isFinishing());
		SettingsActivity.save("bg", "2");
		assertEquals(1, unityEvents("preferenceChanged bg"));
	}

	@Test
	public void pickersShowTheStoredCellAndSaveWhatIsPicked() throws Exception {
		ActivityController<SettingsActivity> controller = visit();
		SettingsActivity activity = controller.get();

		AlertDialog color = tap(activity, 0);
		// With no colour stored, the marker starts on cell 2.
		assertMarker(color, 2);
		color.findViewById(R.id.cell4_bg).performClick();
		assertMarker(color, 4);
		press(color, DialogInterface.BUTTON_POSITIVE);
		// The stored value is one less than the cell: cell 4 saves "3", and the stored skybox "1"
		// below shows on cell 2.
		assertEquals("3", SettingsActivity.load("color", "1"));

		AlertDialog bg = tap(activity, 1);
		bg.findViewById(R.id.cell5_bg).performClick();
		// Cancel drops the pick, so nothing is written and load returns its null default.
		press(bg, DialogInterface.BUTTON_NEGATIVE);
		assertNull(SettingsActivity.load("bg", (String) null));

		SettingsActivity.save("skybox", "1");
		AlertDialog skybox = tap(activity, 2);
		assertMarker(skybox, 2);
		press(skybox, DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", SettingsActivity.load("skybox", "4"));

		// A picker left open through destroy must still leave SelectComponent's static fields
		// null.
		tap(activity, 0);
		controller.pause().stop().destroy();
		for (String name : new String[] {"myActivity", "viewComponent"}) {
			Field held = SelectComponent.class.getDeclaredField(name);
			held.setAccessible(true);
			assertNull(held.get(null));
		}
	}

	@Test
	public void ratePromptComesAfterTwoHoursUntilRated() {
		visit();
		assertNull(ShadowDialog.getLatestDialog());
		long recorded = SettingsActivity.load("rate", 0L);
		assertTrue(recorded > 0);

		// 7200001 ms is 2 hours plus 1 ms, just past the wait, so this visit shows the prompt.
		// Cancel keeps viewRate true.
		SettingsActivity.save("rate", recorded - 7200001L);
		visit();
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(SettingsActivity.load("viewRate", true));

		// A recorded time one minute in the future also brings the prompt while viewRate is still
		// true.
		SettingsActivity.save("rate", System.currentTimeMillis() + 60000L);
		SettingsActivity rated = visit().get();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		press(prompt, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(rated).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.brideria.timmy", store.getDataString());
		assertFalse(SettingsActivity.load("viewRate", true));

		SettingsActivity.save("rate", recorded - 7200001L);
		// Resetting clears the last dialog, so null proves this visit showed none even though the
		// time is old enough again.
		ShadowDialog.reset();
		visit();
		assertNull(ShadowDialog.getLatestDialog());
	}

}
