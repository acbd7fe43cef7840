package com.lanbetec.pocket.personpage;

import android.view.View;
import android.widget.AdapterView;

import com.lanbetec.favorites.ListItem;
import com.lanbetec.pocket.state.MessageHub;

/**
 * Listener for menu item click.
 */
class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	/** The view. */
	final MenuView view;

	/**
	 * Instantiates a new menu item click listener.
	 * 
	 * @param menuview
	 *            the menuview
	 */
	MenuItemClickListener(MenuView menuview) {
		view = menuview;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.
	 * AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view2, int index, long id) {
		// index is the position in the adapter. The item is sent with code 1002 for fixed entries
		// and categories alike, and MessageHub listeners act on it.
		ListItem item = (ListItem) view.adapter.getItem(index);
		MessageHub.getInstance().sendMessage(1002, item);
	}
}
