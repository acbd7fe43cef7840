/*
 * Starts an upload once the form is complete. With a file path, category id and category name all
 * set, it shows a non-cancelable progress dialog, reads the three text fields and runs an
 * UploadTask on TaskExecutor.
 */
package com.lanbetec.pocket.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.TaskExecutor;

class UploadClickListener implements View.OnClickListener {
	final UploadActivity activity;

	UploadClickListener(UploadActivity uploadActivity) {
		activity = uploadActivity;
	}

	@Override
	public void onClick(View view) {
		// Any missing value makes the click do nothing, and no message is shown.
		if (activity.filePath == null || activity.categoryId == null || activity.categoryName == null) {
			return;
		}

		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.please_waiting));
		progressDialog.setCancelable(false);
		progressDialog.show();

		String title = activity.nameInput.getText().toString();
		String desc = activity.descInput.getText().toString();
		String author = activity.authorInput.getText().toString();
		TaskExecutor.getInstance().execute(new UploadTask(this, title, desc, author, progressDialog));
	}
}
