/*
 * Hides the reload view, then asks the gallery to load the current page again.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	final GalleryView owner;
	
	ReloadClickListener(GalleryView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.hideReload();
		owner.reloadCurrent();
	}
}
