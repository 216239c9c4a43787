/*
 * Builds the app's alert dialogs from an int type code. Only code 3, the rate prompt, sets a title
 * and buttons; any other code gets a dialog from the bare builder.
 */
package com.brideria.timmy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class DialogScreen {

	public static AlertDialog getDialog(final Activity context, int typeDialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (typeDialog) {
		case 3:
			// Rate prompt: rating opens the store page and turns the prompt off for good; Cancel
			// only closes it.
			builder.setTitle(R.string.rate_title);
			builder.setPositiveButton(R.string.button_rate, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag is stored before the store activity starts, so it is already off
					// even if that start throws.
					SettingsActivity.save("viewRate", false);
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.button_cancel, null);
			break;
		}

		return builder.create();
	}

}
