/*
 * Pager listener that keeps the sort bar in step with the visible page and asks the gallery for
 * the next page when the user drags at the last page.
 */
package com.lanbetec.pocket.detail;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final GalleryView view;

	private int scrollState;

	PageChangeListener(GalleryView view) {
		super();
		this.view = view;
	}

	@Override
	public void onPageSelected(int pageIndex) {
		Log.i("GALLERY", "Page onPageSelected " + pageIndex);
		view.sortBar.hideMenu();
		view.sortBar.setPageIndex(pageIndex);
	}

	// Dragging past the last page loads the next one
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// An offset of 0 while dragging on the last page means the page cannot move further.
		// Setting scrollState to settling stops later callbacks of the same drag from requesting
		// another load.
		if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset == 0) {
			if (position == this.view.adapter.getCount() - 1) {
				scrollState = ViewPager.SCROLL_STATE_SETTLING;
				view.loadNextPage();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

}
