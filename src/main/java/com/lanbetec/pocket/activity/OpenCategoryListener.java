/*
 * Opens ChooseCategoryActivity for a result with request code 1002;
 * UploadActivity.onActivityResult reads the chosen category name and id for that code.
 */
package com.lanbetec.pocket.activity;

import android.content.Intent;
import android.view.View;

class OpenCategoryListener implements View.OnClickListener {
	final UploadActivity activity;

	OpenCategoryListener(UploadActivity uploadActivity) {
		activity = uploadActivity;
	}

	@Override
	public void onClick(View view) {
		Intent categoryIntent = new Intent(activity, ChooseCategoryActivity.class);
		activity.startActivityForResult(categoryIntent, 1002);
	}
}
