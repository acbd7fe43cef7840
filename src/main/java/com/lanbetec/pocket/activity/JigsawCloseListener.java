/*
 * Click handler that finishes the jigsaw list activity, returning to whatever screen started it.
 */
package com.lanbetec.pocket.activity;

import android.view.View;

class JigsawCloseListener implements View.OnClickListener {
	final JigsawListActivity activity;

	JigsawCloseListener(JigsawListActivity jigsawListActivity) {
		activity = jigsawListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
