/*
 * Moves the detail view to currentIndex + 1 and leaves the range to showItem, which ignores a null
 * entry.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final ControlBar controlBar;

	NextClickListener(ControlBar controlBar) {
		super();
		this.controlBar = controlBar;
	}

	@Override
	public void onClick(View v) {
		this.controlBar.detailView.showItem(this.controlBar.detailView.currentIndex + 1);
	}

}
