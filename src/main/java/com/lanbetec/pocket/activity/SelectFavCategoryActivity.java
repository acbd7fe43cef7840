/*
 * Screen for choosing favorite categories: a vertical layout with an action bar on top and a
 * full-size SelectorView seeded from the stored categories. The back button finishes without
 * saving, and the yes button saves the selection and closes. Both handlers reach the selector
 * through the package-visible selectionView field, which is assigned while onCreate builds the
 * layout.
 */
package com.lanbetec.pocket.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.favorites.FavoriteCategory;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.personpage.SelectorView;

public class SelectFavCategoryActivity extends BaseActivity {
	SelectorView selectionView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		ActionBar actionBar = new ActionBar(this, getString(R.string.add_your_anime), R.drawable.back, getString(R.string.yes));
		actionBar.setLeftBtnClickListener(new SelectCloseListener(this));
		actionBar.setRightBtnClickListener(new SelectDoneListener(this));
		layout.addView(actionBar);

		SelectorView selectorView = new SelectorView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		selectorView.setLayoutParams(params);
		selectorView.setDefaultSelection(FavoriteCategory.loadCategories());
		layout.addView(selectorView);
		this.selectionView = selectorView;

		setContentView(layout);
	}
}
