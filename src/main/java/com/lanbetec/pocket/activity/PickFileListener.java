/*
 * Opens the file chooser for a result with request code 1001; UploadActivity.onActivityResult
 * reads its file extra for that code and builds a thumbnail.
 */
package com.lanbetec.pocket.activity;

import android.content.Intent;
import android.view.View;

import com.lanbetec.filemanager.FileChooserActivity;

class PickFileListener implements View.OnClickListener {
	final UploadActivity activity;

	PickFileListener(UploadActivity uploadActivity) {
		activity = uploadActivity;
	}

	@Override
	public void onClick(View view) {
		Intent fileIntent = new Intent(activity, FileChooserActivity.class);
		activity.startActivityForResult(fileIntent, 1001);
	}
}
