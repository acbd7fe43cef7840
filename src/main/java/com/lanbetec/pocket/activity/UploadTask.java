/*
 * Performs the upload with Uploader.uploadImage, using the form text captured at click time and
 * the activity's current file path and category. It then posts an UploadResultTask through
 * TaskExecutor with the result.
 */
package com.lanbetec.pocket.activity;

import android.app.ProgressDialog;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.Uploader;

class UploadTask implements Runnable {
	final UploadClickListener clickOwner;

	private final ProgressDialog dialog;
	private final String author;
	private final String description;
	private final String title;

	UploadTask(UploadClickListener uploadClickListener, String title, String description,
			String author, ProgressDialog progressDialog) {
		clickOwner = uploadClickListener;
		this.title = title;
		this.description = description;
		this.author = author;
		dialog = progressDialog;
	}

	@Override
	public void run() {
		// File and category are read from the activity when the task runs, not when it was
		// created.
		boolean success = Uploader.uploadImage(clickOwner.activity.filePath,
				title, clickOwner.activity.categoryId, clickOwner.activity.categoryName,
				description, author);
		TaskExecutor.getInstance().post(new UploadResultTask(this, dialog, success));
	}
}
