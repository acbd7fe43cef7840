package com.lanbetec.pocket.gameview;

import android.view.View;

/**
 * Opens the name dialog on click.
 */
class OnBackClickListener implements android.view.View.OnClickListener {
	final UploadScoreView owner;

	OnBackClickListener(UploadScoreView owner){
		this.owner = owner;
	}
	public void onClick(View v) {
		owner.showNameDialog();
	}
	
}
