/*
 * Reacts to a level choice in the jigsaw game's level picker. A position that differs from the
 * current game level is saved as the new level in ConfigManager, the puzzle is reset and the
 * dialog closes.
 */
package com.lanbetec.pocket.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.pocket.state.ConfigManager;

class LevelSelectListener implements AdapterView.OnItemSelectedListener {
	final PlayJigsawGameActivity activity;

	private final AlertDialog dialog;

	LevelSelectListener(PlayJigsawGameActivity playJigsawGameActivity, AlertDialog alertDialog) {
		activity = playJigsawGameActivity;
		dialog = alertDialog;
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		if (activity.gameLevel != position) {
			ConfigManager.getInstance().setGameLevel(position);
			activity.puzzleView.reset();
			dialog.dismiss();
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}
}
