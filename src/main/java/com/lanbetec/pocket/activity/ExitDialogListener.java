/*
 * Home page exit-dialog button handler: dismisses the dialog, shows the interstitial ad if one has
 * finished loading, then finishes the activity.
 */
package com.lanbetec.pocket.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	ExitDialogListener(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
		activity.finish();
	}
}
