/*
 * Opens a market: URI for a package name read from ConfigManager, where a SoftwareUpgrade push
 * stores it.
 */
package com.lanbetec.pocket.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanbetec.pocket.state.ConfigManager;

/**
 * "Yes" in the upgrade dialog: opens the store page of the package a push announced.
 */
class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	UpgradeConfirmListener(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		try {
			// The name is read at tap time, so the latest pushed name is used even if another push
			// arrived after the dialog opened.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ConfigManager.getInstance().getNewPackageName()));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
		}
	}
}
