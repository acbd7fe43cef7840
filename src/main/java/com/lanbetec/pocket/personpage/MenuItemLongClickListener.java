package com.lanbetec.pocket.personpage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.ListItem;
import com.lanbetec.favorites.MenuType;

/**
 * Listens long click of menu item.
 */
class MenuItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	/** The view. */
	final MenuView view;

	/**
	 * Instantiates a new menu item long click listener.
	 * 
	 * @param menuview
	 *            the menuview
	 */
	MenuItemLongClickListener(MenuView menuview) {
		view = menuview;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.
	 * widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view2, int position, long longPress) {
		ListItem item = (ListItem) view.adapter.getItem(position);
		// Only category entries get the dialog. Returning false leaves long presses on fixed
		// entries unconsumed.
		if (item == null || item.type != MenuType.ANIME_LIST) {
			return false;
		}
		(new AlertDialog.Builder(view.context)).setItems((new CharSequence[] { view.context.getString(R.string.upload_image), view.context.getString(R.string.delete) }), new MenuDialogClickListener(this, position, item)).setNegativeButton(R.string.cancel, null).show();
		return true;
	}
}
