/*
 * Click handler that finishes the jigsaw game activity, returning to the screen that started it.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class PlayCloseListener implements View.OnClickListener {
	final PlayJigsawGameActivity activity;

	PlayCloseListener(PlayJigsawGameActivity playJigsawGameActivity) {
		activity = playJigsawGameActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
