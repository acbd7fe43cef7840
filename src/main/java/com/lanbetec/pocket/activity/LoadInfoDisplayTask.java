/*
 * Runs after LoadInfoTask has fetched image details. It appends the file name and upload date to
 * the labels already in the info view, then hides the loading bar.
 */
package com.lanbetec.pocket.activity;

import android.widget.TextView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.ImageDetail;

class LoadInfoDisplayTask implements Runnable {
	final LoadInfoTask task;

	private final ImageDetail info;

	LoadInfoDisplayTask(LoadInfoTask loadInfoTask, ImageDetail imageDetail) {
		task = loadInfoTask;
		info = imageDetail;
	}

	@Override
	public void run() {
		// A null detail or null fields leave the labels unchanged, but the loading bar is still
		// hidden.
		if (info != null) {
			if (info.file != null) {
				TextView textView = (TextView) task.activity.infoView.findViewById(R.id.image_name);
				textView.setText(textView.getText() + " " + info.file);
			}
			if (info.dateAvailable != null) {
				TextView timeView = (TextView) task.activity.infoView.findViewById(R.id.upload_time);
				timeView.setText(timeView.getText() + " " + info.dateAvailable);
			}
		}
		task.activity.hideLoadingBar();
	}
}
