package com.lanbetec.pocket.detail;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final GalleryView view;

	MenuClickListener(GalleryView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The left title button calls onMenuClick on the registered listener, if there is one.
		if (view.menuListener != null) {
			view.menuListener.onMenuClick();
		}
	}

}
