/*
 * Forwards a click to the menu's newest listener, read at click time, passing null as the view;
 * nothing happens while it is unset.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class NewestClickListener implements View.OnClickListener
{
	final PopupMenuView menu;
	
	NewestClickListener(PopupMenuView menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		if (menu.newestListener != null) {
			menu.newestListener.onClick(null);
		}
	}
}
