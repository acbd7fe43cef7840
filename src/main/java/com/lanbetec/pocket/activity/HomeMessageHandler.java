/*
 * Routes messages that arrive through MessageListener to home page actions. Message 1002 carries a
 * tapped menu ListItem and is dispatched by its MenuType to a search, to closing the menu or to
 * starting another activity. Message 1003 carries a category item and opens the upload screen
 * preset to that category.
 */
package com.lanbetec.pocket.activity;

import android.content.Intent;
import android.os.Message;

import com.lanbetec.favorites.ListItem;
import com.lanbetec.favorites.MenuType;
import com.lanbetec.pocket.state.MessageListener;

class HomeMessageHandler implements MessageListener {
	final HomePageActivity activity;

	HomeMessageHandler(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void onMessage(Message message) {
		// Other message codes are ignored, as are menu types not listed below.
		if (message.what == 1002) {
			ListItem listItem = (ListItem) message.obj;
			if (listItem.type == MenuType.ANIME_LIST || listItem.type == MenuType.RECENT_UPDATE) {
				activity.openSearch(listItem.subtitle, listItem.title);
			} else if (listItem.type == MenuType.MY_FAVORITE) {
				activity.closeMenu();
			} else if (listItem.type == MenuType.ADD_ANIME) {
				Intent imageIntent = new Intent(activity, SelectFavCategoryActivity.class);
				activity.startActivity(imageIntent);
			} else if (listItem.type == MenuType.UPLOAD_IMAGES) {
				Intent uploadIntent = new Intent(activity, UploadActivity.class);
				activity.startActivity(uploadIntent);
			} else if (listItem.type == MenuType.PUZZLE_GAME_FOR_WEEKTOP) {
				Intent jigsawIntent = new Intent(activity, JigsawListActivity.class);
				activity.startActivity(jigsawIntent);
			}
		} else if (message.what == 1003) {
			ListItem listItem = (ListItem) message.obj;
			Intent uploadIntent = new Intent(activity, UploadActivity.class);
			// The subtitle serves as the category id and the title as its name; UploadActivity
			// reads them as catID and catName.
			uploadIntent.putExtra("catID", listItem.subtitle);
			uploadIntent.putExtra("catName", listItem.title);
			activity.startActivity(uploadIntent);
		}
	}
}
