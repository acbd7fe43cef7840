/*
 * Shrinks the jigsaw game's puzzle view whenever the ad banner loads, so the view and the banner
 * share the frame.
 */
package com.lanbetec.pocket.activity;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdBannerListener extends AdListener {
	final PlayJigsawGameActivity activity;

	private int bannerHeight = -1;
	private final AdView adView;

	AdBannerListener(PlayJigsawGameActivity playJigsawGameActivity,
			AdView adView) {
		activity = playJigsawGameActivity;
		this.adView = adView;
	}

	@Override
	public void onAdLoaded() {
		// Capture the original height once (-1 means not yet), so later loads subtract from it and
		// not from an already shrunk height.
		if (bannerHeight == -1) {
			bannerHeight = activity.puzzleView.getHeight();
		}
		// Shrink the puzzle view by the banner's height so both fit
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight - adView.getHeight());
		activity.puzzleView.setLayoutParams(layoutParams);
	}
}
