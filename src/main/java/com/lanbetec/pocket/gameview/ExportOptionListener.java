/*
 * Maps the tapped row of the export dialog to a ControlBar save action: 0 sets the wallpaper, 1
 * saves to the gallery and 2 saves to the SD card; any other index does nothing.
 */
package com.lanbetec.pocket.gameview;

import android.content.DialogInterface;

class ExportOptionListener implements DialogInterface.OnClickListener {
	final ExportClickListener owner;
	
	ExportOptionListener(ExportClickListener owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if(which == 0){
			owner.owner.saveWallpaper();
		}else if(which == 1){
			owner.owner.saveToLocal();
		}else if(which == 2){
			owner.owner.saveToSdCard();
		}
	}
	
}
