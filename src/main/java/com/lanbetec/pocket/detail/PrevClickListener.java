/*
 * Moves the detail view to the previous item; at index 0 the tap is ignored, so the index never
 * goes below zero.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

	final ControlBar controlBar;

	PrevClickListener(ControlBar controlBar) {
		super();
		this.controlBar = controlBar;
	}

	@Override
	public void onClick(View v) {
		if (this.controlBar.detailView.currentIndex > 0) {
			this.controlBar.detailView.showItem(this.controlBar.detailView.currentIndex - 1);
		}
	}
}
