/*
 * Saves the auto-clean choice from the single-choice dialog as list position plus one (first entry
 * stores 1), then closes the dialog.
 */
package com.lanbetec.pocket.settings;

import android.content.DialogInterface;

import com.lanbetec.pocket.state.ConfigManager;

class AutoCleanChoiceListener implements DialogInterface.OnClickListener{

	final SettingsPanel panel;
	
	AutoCleanChoiceListener(SettingsPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		
		ConfigManager.getInstance().setAutoCleanWeek(position+1);
		
		dialog.cancel();
	}
}
