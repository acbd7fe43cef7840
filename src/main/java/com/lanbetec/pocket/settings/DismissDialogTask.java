/*
 * Closes the clear-cache progress dialog when posted by ClearCacheTask, and does nothing if it is
 * no longer showing.
 */
package com.lanbetec.pocket.settings;

import android.app.ProgressDialog;

class DismissDialogTask  implements Runnable {

	final ClearCacheTask task;
	private final ProgressDialog dialog;
	
	DismissDialogTask(ClearCacheTask task, ProgressDialog dialog){
		this.task = task;
		this.dialog = dialog;
	}
	
    public void run() {     
    	
		if( dialog.isShowing() )
		{
			dialog.cancel();
		}
    }
}
