/*
 * Back button handler for the upload form; it finishes UploadActivity and discards whatever was
 * entered.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class UploadCloseListener implements View.OnClickListener {
	final UploadActivity activity;

	UploadCloseListener(UploadActivity uploadActivity) {
		activity = uploadActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
