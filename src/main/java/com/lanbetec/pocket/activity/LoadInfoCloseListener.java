/*
 * Click handler that finishes the image info activity, returning to the screen that opened it.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class LoadInfoCloseListener implements View.OnClickListener {
	final LoadMoreInfoActivity activity;

	LoadInfoCloseListener(LoadMoreInfoActivity loadMoreInfoActivity) {
		activity = loadMoreInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
