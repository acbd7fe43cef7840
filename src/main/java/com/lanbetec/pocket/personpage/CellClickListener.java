package com.lanbetec.pocket.personpage;

import android.view.View;

/*
 * A click listener for selector cell.
 * 
 */
class CellClickListener implements android.view.View.OnClickListener {
	/** The cell. */
	final SelectorCell cell;

	/**
	 * Instantiates a new cell click listener.
	 * 
	 * @param selectorcell
	 *            the selectorcell
	 */
	CellClickListener(SelectorCell selectorcell) {
		cell = selectorcell;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Same order as list mode: the box flips from its own state, then the new state is stored
		// on the item at the cell's index.
		boolean checked = !cell.checkBox.isChecked();
		cell.checkBox.setChecked(checked);
		cell.adapter.setChecked(cell.index, checked);
	}
}
