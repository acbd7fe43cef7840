/*
 * Posted by SaveToGalleryTask once the media store insert has finished. It reports the outcome
 * with a toast and closes the progress dialog that ImageTasks opened.
 */
package com.lanbetec.pocket;

import android.app.ProgressDialog;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class SaveToGalleryResultTask implements Runnable
{
    final SaveToGalleryTask saveTask;
    private final String savedPath;
    private final ProgressDialog progressDialog;

    SaveToGalleryResultTask(final SaveToGalleryTask saveTask, final String savedPath, final ProgressDialog progressDialog)
    {
        this.saveTask = saveTask;
        this.savedPath = savedPath;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        // A null path means the media store returned no entry, so the failure toast is shown.
        if (savedPath != null)
        {
        	HashUtil.showToast(R.string.export_tolocal_ok, -1);
        }
        else
        {
        	HashUtil.showToast(R.string.export_tolocal_failed, -1);
        }
    	// The check skips cancel when the dialog was already closed.
    	if(progressDialog.isShowing()){
    		progressDialog.cancel();
    	}
    }
}
