/*
 * Only logs, but attaching it makes the menu background clickable, so taps there are consumed
 * instead of reaching views beneath.
 */
package com.lanbetec.pocket.detail;

import android.util.Log;
import android.view.View;

class PopupMenuClickListener implements View.OnClickListener
{
	final PopupMenuView menu;
	
	PopupMenuClickListener(PopupMenuView menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("VERNUS", "Click pop menu");
	}
}
