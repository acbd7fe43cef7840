/*
 * Keeps the activity given at construction, and every click, whichever view sent it, ends in that
 * activity's cancelAndFinish.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

/**
 * Click handler that hands off to ChooseCategoryActivity.cancelAndFinish().
 */
class CategoryCloseListener implements View.OnClickListener {
	final ChooseCategoryActivity activity;

	CategoryCloseListener(ChooseCategoryActivity chooseCategoryActivity) {
		activity = chooseCategoryActivity;
	}

	@Override
	public void onClick(View view) {
		activity.cancelAndFinish();
	}
}
