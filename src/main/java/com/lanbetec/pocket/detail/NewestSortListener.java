/*
 * Selects newest-first ordering on the GalleryView it holds by clearing popularSelected;
 * PopularSortListener sets the same flag, so the two buttons share one state.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class NewestSortListener implements View.OnClickListener {

	final GalleryView view;

	NewestSortListener(GalleryView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The choice is always stored, but the list reloads only while loaded is false.
		view.popularSelected = false;
		if (!view.loaded) {
			HashUtil.showToast(R.string.loading_newest, -1);
			view.reloadCurrent();
		}
	}

}
