/*
 * Puzzle list screen: a vertical layout stacks an action bar above a full-size GameSelectView. The
 * list is refreshed each time the screen resumes.
 */
package com.lanbetec.pocket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.gameview.GameSelectView;

public class JigsawListActivity extends BaseActivity {
	private GameSelectView puzzleList;

	private void buildLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.WHITE);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The background resource replaces the white colour set two lines earlier, since both set
		// the same background.
		linearLayout.setBackgroundResource(R.drawable.menu_bg);
		setContentView(linearLayout);
		ActionBar actionBar = new ActionBar(this, getString(R.string.puzzle), R.drawable.back, R.drawable.apha);
		linearLayout.addView(actionBar);
		// Only the left button gets a listener here.
		actionBar.setLeftBtnClickListener(new JigsawCloseListener(this));
		GameSelectView gameSelectView = new GameSelectView(this);
		puzzleList = gameSelectView;
		gameSelectView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.addView(puzzleList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume rather than onCreate reloads the list every time the screen
		// returns to the foreground, so changes made on other screens show up.
		puzzleList.refresh();
	}
}
