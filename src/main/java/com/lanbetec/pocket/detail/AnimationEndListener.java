/*
 * Animation listener for the detail view's slide-out: when the animation ends it sets the detail
 * view to GONE, so it no longer covers the gallery; start and repeat events are ignored.
 */
package com.lanbetec.pocket.detail;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final ImageDetailView detailView;

	AnimationEndListener(ImageDetailView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.detailView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
