/*
 * Keeps the UploadScoreView given at construction and hands every click to its showNameDialog,
 * ignoring which view was tapped.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

/**
 * Opens the name dialog on click.
 */
class ShowNameDialogListener implements android.view.View.OnClickListener {
	final UploadScoreView owner;

	ShowNameDialogListener(UploadScoreView owner){
		this.owner = owner;
	}
	public void onClick(View v) {
		owner.showNameDialog();
	}
	
}
