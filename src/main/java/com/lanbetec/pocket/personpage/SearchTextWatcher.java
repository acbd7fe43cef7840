/*
 * Only afterTextChanged acts, and it reads the whole box each time, so pasting or deleting filters
 * the same way as typing one letter.
 */
package com.lanbetec.pocket.personpage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the selector's categories with the text typed in its search box. Before the categories
 * arrive there is no adapter; LoadTask.onLoaded applies the text typed by then.
 */
class SearchTextWatcher implements TextWatcher {
	final SelectorView view;

	SearchTextWatcher(SelectorView selectorview) {
		view = selectorview;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.adapter != null) {
			// Filter.filter works asynchronously, so the list changes after this method returns.
			view.adapter.getFilter().filter(s.toString());
		}
	}
}
