/*
 * Opens the export choice dialog when the export button is tapped, but only once an item is
 * loaded; while currentItem is null the tap does nothing. The three labels are listed in the order
 * ExportOptionListener maps to indices 0, 1 and 2, and Cancel only dismisses the dialog.
 */
package com.lanbetec.pocket.gameview;

import android.app.AlertDialog;
import android.view.View;

import com.animepocket.lifes.R;

class ExportClickListener implements View.OnClickListener {
	
	final ControlBar owner;
	
	ExportClickListener(ControlBar owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if(owner.owner.currentItem != null){
			new AlertDialog.Builder(owner.owner.context)
				.setTitle(R.string.export_title)
				.setItems(new String[]{
						owner.owner.context.getString(R.string.export_savewallpaper),
						owner.owner.context.getString(R.string.export_tolocal),
						owner.owner.context.getString(R.string.export_tolocal_sd)},
						new ExportOptionListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
		}
	}
	
}
