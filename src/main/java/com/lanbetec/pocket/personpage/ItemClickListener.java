package com.lanbetec.pocket.personpage;

import android.view.View;
import android.widget.CheckBox;

/**
 * Listener for item click in list.
 */
class ItemClickListener implements android.view.View.OnClickListener {
	/** The check box. */
	private final CheckBox checkBox;
	/** The adapter. */
	final SelectorAdapter adapter;

	/**
	 * Instantiates a new item click listener.
	 * 
	 * @param selectoradapter
	 *            the selectoradapter
	 * @param checkbox
	 *            the {@link CheckBox}
	 */
	ItemClickListener(SelectorAdapter selectoradapter, CheckBox checkbox) {
		adapter = selectoradapter;
		checkBox = checkbox;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The box flips from its current state and is updated directly, then the new state is
		// stored in the item. The tag gives the item's position in items.
		boolean checked = !checkBox.isChecked();
		int position = (Integer) v.getTag();
		checkBox.setChecked(checked);
		adapter.setChecked(position, checked);
	}
}
