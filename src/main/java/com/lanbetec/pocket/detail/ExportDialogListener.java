/*
 * Maps the tapped export item to a detail view action: 0 sets the wallpaper, 1 saves locally and 2
 * saves to the SD card. Any other index does nothing, and the order must match the item array in
 * ExportClickListener.
 */
package com.lanbetec.pocket.detail;

import android.content.DialogInterface;

class ExportDialogListener implements DialogInterface.OnClickListener {

	final ExportClickListener exportClick;

	ExportDialogListener(ExportClickListener exportClick) {
		super();
		this.exportClick = exportClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.exportClick.controlBar.detailView.saveWallpaper();
		} else if (which == 1) {
			this.exportClick.controlBar.detailView.saveToLocal();
		} else if (which == 2) {
			this.exportClick.controlBar.detailView.saveToSdCard();
		}
	}

}
