/*
 * Scoreboard screen: a vertical layout stacks an action bar above an UploadScoreView built with
 * the score from the "newScore" intent extra.
 */
package com.lanbetec.pocket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.gameview.UploadScoreView;

public class ScoreListActivity extends BaseActivity {
	private void buildLayout(int score) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.WHITE);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// This background resource replaces the white colour set just before it.
		linearLayout.setBackgroundResource(R.drawable.menu_bg);
		setContentView(linearLayout);
		ActionBar actionBar = new ActionBar(this, getString(R.string.scoreboard), R.drawable.back, R.drawable.apha);
		linearLayout.addView(actionBar);
		actionBar.setLeftBtnClickListener(new ScoreCloseListener(this));
		UploadScoreView uploadScoreView = new UploadScoreView(this, score);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 with a wrap-content height lets the score view take all the height left below
		// the action bar.
		params.weight = 1.0f;
		uploadScoreView.setLayoutParams(params);
		linearLayout.addView(uploadScoreView);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives -1 when the extra is absent, and that value goes to UploadScoreView unchanged.
		buildLayout(getIntent().getIntExtra("newScore", -1));
	}
}
