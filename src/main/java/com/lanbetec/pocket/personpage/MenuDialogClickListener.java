package com.lanbetec.pocket.personpage;

import android.content.DialogInterface;

import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.state.MessageHub;

import java.util.Iterator;
import java.util.List;

/**
 * Listener for {@link DialogInterface} click after long click on menu item.
 */
class MenuDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	/** The position. */
	private final int position;
	
	/** The list item. */
	private final ListItem entry;
	
	/** The listener. */
	final MenuItemLongClickListener listener;

	 /**
 	 * Instantiates a new menu dialog click listener.
 	 *
 	 * @param menuitemlongclicklistener the list item long click listener
 	 * @param position the position
 	 * @param listitem the list item
 	 */
 	MenuDialogClickListener(MenuItemLongClickListener menuitemlongclicklistener, int position, ListItem listitem) {
		listener = menuitemlongclicklistener;
		this.position = position;
		entry = listitem;
	}

	/**
	 * Option 0 sends an upload request for this category, option 1 deletes
	 * the category from the menu list.
	 * 
	 * @param dialoginterface
	 *            the dialog interface
	 * @param optionIndex
	 *            the chosen option
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int optionIndex) {
		if (optionIndex == 0) {
			// Re-reads the item at the stored position and sends it with code 1003.
			ListItem targetEntry = (ListItem) listener.view.adapter.getItem(position);
			MessageHub.getInstance().sendMessage(1003, targetEntry);
		} else if (optionIndex == 1) {
			List favoriteCategories = FavoriteCategory.loadCategories();
			// Matches by id, which MenuView stored in subtitle.
			for (Iterator iterator = favoriteCategories.iterator(); iterator.hasNext();) {
				FavoriteCategory category = (FavoriteCategory) iterator.next();
				if (category.id.equals(entry.subtitle)) {
					favoriteCategories.remove(category);
					// Break right after remove; going on with the iterator after a list removal
					// could throw ConcurrentModificationException.
					break;
				}
			}

			// The saved list is persisted first, then the same row is dropped from the adapter, so
			// the menu matches without a full reload.
			FavoriteCategory.saveCategories(favoriteCategories);
			listener.view.adapter.removeItem(position);
			listener.view.adapter.notifyDataSetChanged();
		}
	}
}
