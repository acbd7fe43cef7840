/*
 * Category picker screen: a vertical layout holds an action bar above a full-size SelectorView,
 * which is kept in categoryView. The bar's left button goes to CategoryCloseListener and its right
 * button to CategoryConfirmListener, and each is given this activity.
 */
package com.lanbetec.pocket.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.personpage.SelectorView;

public class ChooseCategoryActivity extends BaseActivity {
	/**
	 * Reports RESULT_CANCELED before closing, so the caller can tell a dismissal apart from a
	 * confirmed choice.
	 */
	final void cancelAndFinish() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void buildLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		// Vertical, which stacks the action bar above the selector.
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		ActionBar actionBar = new ActionBar(this, getString(R.string.search_anime_toast), R.drawable.back, getString(R.string.yes));
		actionBar.setLeftBtnClickListener(new CategoryCloseListener(this));
		actionBar.setRightBtnClickListener(new CategoryConfirmListener(this));
		linearLayout.addView(actionBar);
		SelectorView selectorView = new SelectorView(this, true, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		selectorView.setLayoutParams(params);
		linearLayout.addView(selectorView);
		categoryView = selectorView;
		setContentView(linearLayout);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLayout();
	}
	/**
	 * Set by buildLayout during onCreate and null before that.
	 */
	SelectorView categoryView;
}
