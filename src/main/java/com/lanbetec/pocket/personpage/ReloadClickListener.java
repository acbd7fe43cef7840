package com.lanbetec.pocket.personpage;

import android.view.View;

/**
 * Listener for reload button of selector view.
 */
class ReloadClickListener implements android.view.View.OnClickListener {
	/** The view. */
	final SelectorView view;

	/**
	 * Instantiates a new reload click listener.
	 * 
	 * @param selectorview
	 *            the selectorview
	 */
	ReloadClickListener(SelectorView selectorview) {
		view = selectorview;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The button goes before showLoading adds a fresh loading view and starts another load, so
		// only one of the two is ever shown.
		view.removeView(view.reloadButton);
		view.reloadButton = null;
		view.showLoading();
	}
}
