/*
 * Keeps the PlayJigsawGameActivity given at construction and ignores the clicked view, so any
 * button it is set on opens the same dialog.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

/**
 * The settings button opens the game settings dialog through showSettingsDialog.
 */
class PlaySettingsListener implements View.OnClickListener {
	final PlayJigsawGameActivity activity;

	PlaySettingsListener(PlayJigsawGameActivity playJigsawGameActivity) {
		activity = playJigsawGameActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showSettingsDialog();
	}
}
