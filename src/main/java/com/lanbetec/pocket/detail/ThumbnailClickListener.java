/*
 * Turns a tap on one of a grid's six image views into a list index, page * 6 + slot; for example,
 * slot 3 on page 2 gives 15. Taps on views not in the grid are ignored.
 */
package com.lanbetec.pocket.detail;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

	final ThumbnailGrid grid;

	ThumbnailClickListener(ThumbnailGrid grid) {
		super();
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 6; i++) {
			if (this.grid.thumbnails[i] == v) {
				if (this.grid.listener != null) {
					this.grid.listener.onItemClick(i + this.grid.page * 6);
				}
				break;
			}
		}
	}
}
