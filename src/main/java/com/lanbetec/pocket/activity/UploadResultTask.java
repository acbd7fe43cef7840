/*
 * Reports the outcome of an upload: closes the progress dialog if it is still showing, then shows
 * a success or failure toast.
 */
package com.lanbetec.pocket.activity;

import android.app.ProgressDialog;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class UploadResultTask implements Runnable {
	final UploadTask uploadTask;

	private final boolean success;
	private final ProgressDialog dialog;

	UploadResultTask(UploadTask uploadTask, ProgressDialog progressDialog, boolean success) {
		this.uploadTask = uploadTask;
		dialog = progressDialog;
		this.success = success;
	}

	@Override
	public void run() {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (success) {
			HashUtil.showToast(R.string.upload_success, -1);
			// Clearing the path makes further upload clicks do nothing until a new image is
			// picked.
			uploadTask.clickOwner.activity.filePath = null;
		} else {
			HashUtil.showToast(R.string.upload_failed, -1);
		}
	}
}
