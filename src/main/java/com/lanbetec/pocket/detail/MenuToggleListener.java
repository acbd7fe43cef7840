/*
 * Slides the owning panel's menu back in when the page label is clicked.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class MenuToggleListener implements View.OnClickListener
{
	final BottomMenuPanel menu;
	
	MenuToggleListener(BottomMenuPanel menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		menu.showMenu();
	}
}
