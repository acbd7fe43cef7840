/*
 * Home page dialog button handler that closes the dialog it belongs to and does nothing else,
 * whatever the button index.
 */
package com.lanbetec.pocket.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	DismissDialogListener(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
