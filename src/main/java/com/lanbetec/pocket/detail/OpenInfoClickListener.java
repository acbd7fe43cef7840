/*
 * Opens LoadMoreInfoActivity for the current item with its id as the "ID" extra; with no current
 * item or an empty id, the tap does nothing.
 */
package com.lanbetec.pocket.detail;

import android.content.Intent;
import android.view.View;

import com.lanbetec.pocket.activity.LoadMoreInfoActivity;

class OpenInfoClickListener implements View.OnClickListener {

	final ImageDetailView detailView;

	OpenInfoClickListener(ImageDetailView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		if (this.detailView.currentItem == null
				|| this.detailView.currentItem.id.equals("")) {
		} else {
			Intent intent = new Intent(this.detailView.context,
					LoadMoreInfoActivity.class);
			intent.putExtra("ID", this.detailView.currentItem.id);
			this.detailView.context.startActivity(intent);
		}
	}

}
