/*
 * Click handler that finishes the score list activity, returning to the screen that opened it.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class ScoreCloseListener implements View.OnClickListener {
	final ScoreListActivity activity;

	ScoreCloseListener(ScoreListActivity scoreListActivity) {
		activity = scoreListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
