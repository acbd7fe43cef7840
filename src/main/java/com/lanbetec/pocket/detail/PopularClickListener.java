/*
 * Forwards a click to the menu's popular listener, read at click time, passing null as the view;
 * nothing happens while it is unset.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class PopularClickListener implements View.OnClickListener
{
	final PopupMenuView menu;
	
	PopularClickListener(PopupMenuView menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		if (menu.popularListener != null) {
			menu.popularListener.onClick(null);
		}
	}
}
