/*
 * Toggles the detail view's current item in or out of favorites and shows a toast for each
 * direction; adding an item also sends a rating request for its id.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.pocket.api.ApiClient;

class FavoriteClickListener implements View.OnClickListener {

	final ControlBar controlBar;

	FavoriteClickListener(ControlBar controlBar) {
		super();
		this.controlBar = controlBar;
	}

	@Override
	public void onClick(View v) {
		if (this.controlBar.detailView.favorite) {
			HashUtil.showToast(R.string.remove_from_favorite,
					-1);
			FavoriteImage.removeFavorite(this.controlBar.detailView.currentItem);
		} else {
			HashUtil.showToast(R.string.save_to_favorite,
					-1);
			FavoriteImage.addFavorite(this.controlBar.detailView.currentItem);
			ApiClient.getInstance().rateImage(this.controlBar.detailView.currentItem.id);
		}
		// The flag flips only after the favorites store is updated, and the icon is then redrawn
		// from the new value.
		this.controlBar.detailView.favorite = !this.controlBar.detailView.favorite;
		this.controlBar.setFavoriteIcon(this.controlBar.detailView.favorite);
		// Tells GalleryView.handleBack to rebuild the favorites list when the detail view closes.
		this.controlBar.detailView.needsRefresh = true;
	}

}
