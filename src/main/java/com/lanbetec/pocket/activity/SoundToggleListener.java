/*
 * Saves the jigsaw game's sound toggle: each checked-state change writes the new value to
 * ConfigManager, true for sound on and false for off.
 */
package com.lanbetec.pocket.activity;

import android.widget.CompoundButton;

import com.lanbetec.pocket.state.ConfigManager;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PlayJigsawGameActivity activity;

	SoundToggleListener(PlayJigsawGameActivity playJigsawGameActivity) {
		activity = playJigsawGameActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ConfigManager.getInstance().setSoundOn(isChecked);
	}
}
