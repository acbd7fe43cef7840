/*
 * Builds a market: URI from the running app's own package name, so nothing is stored here. If no
 * installed app handles such a URI, ActivityNotFoundException is caught and the tap ends with
 * nothing opened.
 */
package com.lanbetec.pocket.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Review" in the exit dialog: opens the store page of this app.
 */
class ReviewListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	ReviewListener(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
		}
	}
}
