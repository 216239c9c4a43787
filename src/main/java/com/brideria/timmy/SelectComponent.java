/*
 * Builds a picker dialog over one of three layouts, each with cells numbered 1 to end, and shows
 * the marker image "cellN" on the chosen cell. getDialog must run first: it stores the activity,
 * the inflated view and the settings for that type in static fields, which componentClick,
 * hideMarkers and the OK button then read. componentClick moves the marker to a tapped cell. OK
 * saves the chosen number minus one through SettingsActivity. release drops the view references
 * once the owning activity goes away.
 */
package com.brideria.timmy;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class SelectComponent {

	private static int currentSelect;
	private static String key;
	private static ImageView imageComponent;
	private static View viewComponent;
	public static String negativeButton;
	public static String positiveButton;
	public static String titleComponent;
	public static String layoutComponent;
	public static String selectCellID;
	public static int numComponent;
	private static int end;
	private static Activity myActivity;
	
	public static AlertDialog getDialog(Activity context, int typeComponent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater;
		
		myActivity = context;
		// 99 means no cell has been tapped yet, so OK keeps currentSelect.
		numComponent = 99;
		getVariables(typeComponent);
		
        inflater = LayoutInflater.from(myActivity);
		viewComponent = inflater.inflate(myActivity.getResources().getIdentifier(layoutComponent, "layout", myActivity.getPackageName()), null);
		// Needs viewComponent and end, so it must come after getVariables and inflate.
		hideMarkers();
		imageComponent = viewComponent.findViewById(myActivity.getResources().getIdentifier("cell"+currentSelect, "id", myActivity.getPackageName()));
		imageComponent.setVisibility(View.VISIBLE); 
		
		builder.setView(viewComponent);
		builder.setTitle(titleComponent);
		
	    builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (numComponent == 99) numComponent = currentSelect;
				// Cells count from 1 and stored values from 0, so picking cell 3 saves "2".
				SettingsActivity.save(key, ""+(numComponent-1));
				dialog.dismiss();
			}
	    });
	    
	    builder.setNegativeButton(negativeButton,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
	    });
		
		return builder.create();
    }
	
	public static void componentClick(View v) {

		hideMarkers();
		// The first match wins. If no id matches, every marker stays hidden and numComponent keeps
		// its last value.
		for(int i=1; i<=end; i++) {
			if (v.getId() == myActivity.getResources().getIdentifier("cell"+i+selectCellID, "id", myActivity.getPackageName())) {
				imageComponent = viewComponent.findViewById(myActivity.getResources().getIdentifier("cell"+i, "id", myActivity.getPackageName()));
				imageComponent.setVisibility(View.VISIBLE);
				numComponent = i;	
				break;
			}
		}
	}

	public static void release(Activity context) {
		// Clears only for the same activity, so destroying an older activity does not wipe a newer
		// dialog's state.
		if (myActivity == context) {
			myActivity = null;
			viewComponent = null;
			imageComponent = null;
		}
	}

	private static void hideMarkers() {
		for(int i=1; i<=end; i++) {
			imageComponent = viewComponent.findViewById(myActivity.getResources().getIdentifier("cell"+i, "id", myActivity.getPackageName()));
			imageComponent.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * currentSelect is the stored value plus one. For example, skybox's default "4" marks cell 5.
	 * Text that is not a number makes parseInt throw. Any other typeComponent leaves the previous
	 * layout, key and end unchanged.
	 */
	private static void getVariables(int typeComponent) {
		switch (typeComponent) {
		case 1:
			layoutComponent = "color_select";
			end = 5;
			currentSelect = Integer.parseInt(SettingsActivity.load("color", "1")) + 1;
			titleComponent = myActivity.getString(R.string.colot_title);
			selectCellID = "_bg";
			key = "color";
			break;
		case 2:
			layoutComponent = "env_select";
			end = 5;
			currentSelect = Integer.parseInt(SettingsActivity.load("bg", "0")) + 1;
			titleComponent = myActivity.getString(R.string.env_title);
			selectCellID = "_bg";
			key = "bg";
			break;
		case 3:
			layoutComponent = "water_select";
			end = 5;
			currentSelect = Integer.parseInt(SettingsActivity.load("skybox", "4")) + 1;
			titleComponent = myActivity.getString(R.string.water_title);
			selectCellID = "_bg";
			key = "skybox";
			break;
		}
		negativeButton = myActivity.getString(R.string.button_cancel);
		positiveButton = "Ok";
		
	}
	
}
