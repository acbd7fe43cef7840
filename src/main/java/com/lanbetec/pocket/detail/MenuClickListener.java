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
		// The left title button calls onLoadStart on the registered callbacks, if there are any.
		if (view.menuListener != null) {
			view.menuListener.onLoadStart();
		}
	}

}
