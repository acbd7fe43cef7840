/*
 * Listener on the gallery's ad view that resizes the container holding the gallery panels to its
 * first measured height minus the ad's current height.
 */
package com.lanbetec.pocket.detail;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdHeightListener extends AdListener {

	final GalleryView view;

	private final AdView adView;

	private int lastHeight = -1;

	AdHeightListener(GalleryView galleryView, AdView adView) {

		view = galleryView;
		this.adView = adView;
	}

	// Shrinks the content container so the loaded ad does not cover it
	@Override
	public void onAdLoaded() {
		// Only the first load records the full height, so repeated loads subtract from it rather
		// than shrinking again; for example 800 px minus a 50 px ad gives 750 px.
		if (lastHeight == -1) {
			lastHeight = view.adContainer.getHeight();
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, lastHeight
						- adView.getHeight());
		view.adContainer.setLayoutParams(params);
	}
}
