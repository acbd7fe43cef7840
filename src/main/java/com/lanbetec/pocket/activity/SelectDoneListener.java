/*
 * Done button handler for the favorite category picker: saves the selector's current data, sends
 * empty message 1001 through MessageHub, then closes.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.state.MessageHub;

class SelectDoneListener implements View.OnClickListener {
	final SelectFavCategoryActivity activity;

	SelectDoneListener(SelectFavCategoryActivity selectFavCategoryActivity) {
		activity = selectFavCategoryActivity;
	}

	@Override
	public void onClick(View view) {
		// Saving comes before the message, so anything handling 1001 finds the categories already
		// saved.
		FavoriteCategory.saveCategories(activity.selectionView.getSelectionDatas());
		MessageHub.getInstance().sendEmptyMessage(1001);
		activity.finish();
	}
}
