/*
 * Back button handler for the favorite category picker; it finishes the activity without saving
 * the current selection.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class SelectCloseListener implements View.OnClickListener {
	final SelectFavCategoryActivity activity;

	SelectCloseListener(SelectFavCategoryActivity selectFavCategoryActivity) {
		activity = selectFavCategoryActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
