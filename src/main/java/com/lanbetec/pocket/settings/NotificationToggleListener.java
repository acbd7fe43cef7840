/*
 * Writes the notification switch state straight into ConfigManager on every change, so the dialog
 * needs no confirm button to save it.
 */
package com.lanbetec.pocket.settings;

import android.widget.CompoundButton;

import com.lanbetec.pocket.state.ConfigManager;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener{

	final SettingsPanel panel;
	
	NotificationToggleListener(SettingsPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		ConfigManager.getInstance().setNotificationEnabled(isChecked);
	}
}
