/*
 * Shares the current item's cached image file along with text built by inserting the configured
 * store URL into the share string. The attachment URI is the file scheme plus the ImageSaver path
 * for the item's large image URL.
 */
package com.lanbetec.pocket.detail;

import android.net.Uri;
import android.view.View;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.daltarix.ImageSaver;
import com.lanbetec.pocket.state.ConfigManager;

class ShareClickListener implements View.OnClickListener {

	final ControlBar controlBar;

	ShareClickListener(ControlBar controlBar) {
		super();
		this.controlBar = controlBar;
	}

	@Override
	public void onClick(View v) {
		String shareText = String.format(
				this.controlBar.getResources().getString(
						R.string.share_app_content),
				ConfigManager.getInstance().storeUrl);
		HashUtil.shareContent(
				this.controlBar.detailView.context,
				this.controlBar.detailView.context.getString(
						R.string.share_app), shareText, Uri.parse("file://"
								+ ImageSaver.getInstance().imagePath(this.controlBar.detailView.currentItem.elementUrl)));
	}

}
