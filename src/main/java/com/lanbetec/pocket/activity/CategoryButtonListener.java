package com.lanbetec.pocket.activity;

import android.view.View;

/**
 * Click handler that hands off to ChooseCategoryActivity.cancelAndFinish().
 */
class CategoryButtonListener implements View.OnClickListener {
	final ChooseCategoryActivity activity;

	CategoryButtonListener(ChooseCategoryActivity chooseCategoryActivity) {
		activity = chooseCategoryActivity;
	}

	@Override
	public void onClick(View view) {
		activity.cancelAndFinish();
	}
}
