/*
 * Click handler for the export button. It opens a titled dialog with three choices (wallpaper,
 * local save, SD card save) and a cancel button, and ExportDialogListener receives the tapped
 * index.
 */
package com.lanbetec.pocket.detail;

import android.app.AlertDialog;
import android.view.View;

import com.animepocket.lifes.R;

class ExportClickListener implements View.OnClickListener {

	final ControlBar controlBar;

	ExportClickListener(ControlBar controlBar) {
		super();
		this.controlBar = controlBar;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while the image view has no drawable, because each export action reads the
		// bitmap currently shown.
		if (this.controlBar.detailView.imageView.getDrawable() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.controlBar.detailView.context).setTitle(
							R.string.export_title).setItems(
							new String[] {
									this.controlBar.detailView.context.getString(R.string.export_savewallpaper),
									this.controlBar.detailView.context.getString(R.string.export_tolocal),
									this.controlBar.detailView.context.getString(R.string.export_tolocal_sd) },
							new ExportDialogListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
			
		}
		
	}

}
