/*
 * Hides the owning panel's bottom menu when the arrow is clicked, ignoring which view was clicked.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class ArrowClickListener implements View.OnClickListener
{
	final PopupMenuView menu;
	
	ArrowClickListener(PopupMenuView menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.owner.hideMenu();
	}
}
