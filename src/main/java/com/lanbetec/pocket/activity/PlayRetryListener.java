package com.lanbetec.pocket.activity;

import android.view.View;

/**
 * Retry reopens the game settings dialog through showSettingsDialog.
 */
class PlayRetryListener implements View.OnClickListener {
	final PlayJigsawGameActivity activity;

	PlayRetryListener(PlayJigsawGameActivity playJigsawGameActivity) {
		activity = playJigsawGameActivity;
	}

	@Override
	public void onClick(View view) {
		activity.showSettingsDialog();
	}
}
