package com.lanbetec.pocket.personpage;

import android.content.Context;
import android.widget.LinearLayout;

import com.daltarix.HashUtil;

/*
 * A row of categories to be displayed.
 * Each SelectorRow holds cellCount SelectorCells side by side.
 */
class SelectorRow extends LinearLayout {
	/** The adapter. */
	final SelectorAdapter adapter;
	/** The cells. */
	private SelectorCell[] cells;

	/**
	 * Instantiates a new selector row.
	 * 
	 * @param selectoradapter
	 *            the selectoradapter
	 * @param context
	 *            the context
	 * @param cellCount
	 *            the cell count
	 */
	public SelectorRow(SelectorAdapter selectoradapter, Context context, int cellCount) {
		super(context);
		adapter = selectoradapter;
		// Half a dp at the bottom of the row, and on the right of every cell but the last, leaves
		// thin gaps between cells and rows.
		setPadding(0, 0, 0, HashUtil.dpToPx(0.5f));
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutparams.rightMargin = HashUtil.dpToPx(0.5f);
		layoutparams.weight = 1;
		LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Equal weights give each cell the same share of the row width.
		layoutparams2.weight = 1;
		cells = new SelectorCell[cellCount];
		for (int i = 0; i < cellCount; i++) {
			cells[i] = new SelectorCell(selectoradapter, context);
			if (i < cellCount - 1) {
				cells[i].setLayoutParams(layoutparams);
			} else {
				cells[i].setLayoutParams(layoutparams2);
			}
			addView(cells[i]);
		}

	}

	/**
	 * There is no bounds check; i must be below the cellCount given at construction.
	 */
	final SelectorCell getCell(int i) {
		return cells[i];
	}
}
