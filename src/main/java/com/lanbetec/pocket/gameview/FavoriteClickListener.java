/*
 * Toggles the current item's favorite state. It removes or adds the item in FavoriteImage storage
 * and shows a toast; when adding, it also sends a rating for the item's id through ApiClient. The
 * flag flips and the icon updates only after the storage call, and nothing happens while no item
 * is loaded.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.lanbetec.favorites.FavoriteImage;
import com.lanbetec.pocket.api.ApiClient;

class FavoriteClickListener implements View.OnClickListener {
	final ControlBar owner;
	
	FavoriteClickListener(ControlBar owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(owner.owner.currentItem != null){
			if(owner.owner.favorite){
				HashUtil.showToast(R.string.remove_from_favorite, -1);
				FavoriteImage.removeFavorite(owner.owner.currentItem);
			}else{
				HashUtil.showToast(R.string.save_to_favorite, -1);
				FavoriteImage.addFavorite(owner.owner.currentItem);
				ApiClient.getInstance().rateImage(owner.owner.currentItem.id);
			}
			
			owner.owner.favorite = !owner.owner.favorite;
			owner.updateFavoriteIcon(owner.owner.favorite);
		}
	}
	
}
