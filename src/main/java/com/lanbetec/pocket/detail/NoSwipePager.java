/*
 * Thumbnail pager that runs the stock ViewPager touch handling and then claims every touch event,
 * so none are passed on to its parent.
 */
package com.lanbetec.pocket.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class NoSwipePager extends ViewPager {

	final GalleryView view;

	NoSwipePager(GalleryView galleryView, Context context) {
		super(context);
		view = galleryView;
	}

	// Always reports the touch event as consumed
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
}
