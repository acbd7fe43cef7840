/*
 * Handles the confirm click on the category chooser. It takes the first selection entry whose
 * isSaved flag is set and returns that entry's title and id to the caller with RESULT_OK;
 * otherwise it cancels. The extras keys are the ones UploadActivity reads for request 1002.
 */
package com.lanbetec.pocket.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbetec.favorites.FavoriteCategory;

import java.util.Iterator;
import java.util.List;

class CategoryConfirmListener implements View.OnClickListener {
	final ChooseCategoryActivity activity;

	CategoryConfirmListener(ChooseCategoryActivity chooseCategoryActivity) {
		activity = chooseCategoryActivity;
	}

	@Override
	public void onClick(View view) {
		List defaultSelection = activity.categoryView.getSelectionDatas();
		// A null selection gives nothing to return, so the chooser cancels.
		if (defaultSelection == null) {
			activity.cancelAndFinish();
		} else {
			FavoriteCategory selectedCategory = null;
			Iterator iterator = defaultSelection.iterator();
			while (iterator.hasNext()) {
				FavoriteCategory category = (FavoriteCategory) iterator.next();
				if (category.isSaved) {
					selectedCategory = category;
					break;
				}
			}

			// An empty list, or one with no saved entry, cancels the same way.
			if (selectedCategory != null) {
				Intent intent = new Intent();
				intent.putExtra("category_name", selectedCategory.title);
				intent.putExtra("category_id", selectedCategory.id);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				activity.cancelAndFinish();
			}
		}
	}
}
