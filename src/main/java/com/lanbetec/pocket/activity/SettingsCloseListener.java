/*
 * Back button handler for the settings screen; it finishes SettingActivity and returns to the
 * previous screen.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingsCloseListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
