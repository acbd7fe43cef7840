/*
 * Work started by SettingsPanel.clearCache: clears ImageSaver's disk cache, then posts a
 * DismissDialogTask so the progress dialog closes only after clearing finishes.
 */
package com.lanbetec.pocket.settings;

import android.app.ProgressDialog;

import com.daltarix.ImageSaver;
import com.daltarix.TaskExecutor;

class ClearCacheTask implements Runnable {
	
	final SettingsPanel panel;
	private final ProgressDialog dialog;
	
	ClearCacheTask(SettingsPanel panel, ProgressDialog dialog){
		this.panel = panel;
		this.dialog = dialog;
	}
	
	public void run() {

		ImageSaver.getInstance().clearDiskCache();
		
		TaskExecutor.getInstance().post( new DismissDialogTask(this, dialog) );
	}
}
