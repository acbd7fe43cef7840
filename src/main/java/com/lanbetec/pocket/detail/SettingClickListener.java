package com.lanbetec.pocket.detail;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final GalleryView view;

	SettingClickListener(GalleryView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The right title button calls onSettingClick; without a listener it does nothing.
		if (view.menuListener != null) {
			view.menuListener.onSettingClick();
		}
	}

}
