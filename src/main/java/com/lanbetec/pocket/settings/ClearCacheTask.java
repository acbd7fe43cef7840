package com.lanbetec.pocket.settings;

import android.app.ProgressDialog;

import com.common.util.ImageSaver;
import com.common.util.TaskExecutor;

/**
 * Runs through TaskExecutor.execute. The dialog is not touched here; a task handed to post
 * dismisses it.
 */
class ClearCacheTask implements Runnable {
	
	final SettingsPanel panel;
	private final ProgressDialog dialog;
	
	ClearCacheTask(SettingsPanel panel, ProgressDialog dialog){
		this.panel = panel;
		this.dialog = dialog;
	}
	
	public void run() {

		ImageSaver.getInstance().clearCache();
		
		TaskExecutor.getInstance().post( new DismissDialogTask(this, dialog) );
	}
}
