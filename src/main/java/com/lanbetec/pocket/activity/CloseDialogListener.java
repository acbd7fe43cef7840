/*
 * Dialog button handler for the home page that just dismisses the dialog, whichever button was
 * pressed.
 */
package com.lanbetec.pocket.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	CloseDialogListener(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
