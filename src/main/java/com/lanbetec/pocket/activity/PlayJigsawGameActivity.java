/*
 * Puzzle play screen: buildLayout puts an action bar above a FrameLayout where GameView fills the
 * space and a banner ad overlays its bottom edge. The puzzle is chosen by the "index" intent
 * extra. The right button leads to showSettingsDialog, which builds a dialog with a sound toggle
 * row and a difficulty spinner, both backed by ConfigManager. gameLevel holds the stored level
 * read when the dialog opens.
 */
package com.lanbetec.pocket.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;
import com.google.android.gms.ads.AdView;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.controls.ToggleFactory;
import com.lanbetec.pocket.gameview.GameView;
import com.lanbetec.pocket.state.AdFactory;
import com.lanbetec.pocket.state.ConfigManager;

public class PlayJigsawGameActivity extends BaseActivity {

		/**
		 * The dialog is created from the builder before its content is filled in. Rows added
		 * afterwards still appear because the dialog holds the same LinearLayout object.
		 */
		final void showSettingsDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.puzzle_settings);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setPadding(0, HashUtil.dpToPx(15.0f), 0, HashUtil.dpToPx(15.0f));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			builder.setView(linearLayout);
			AlertDialog dialog = builder.create();
			LinearLayout soundRow = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			soundRow.setLayoutParams(params);
			linearLayout.addView(soundRow);
			soundRow.setOrientation(LinearLayout.HORIZONTAL);
			soundRow.setPadding(HashUtil.dpToPx(10.0f), 0, HashUtil.dpToPx(10.0f), HashUtil.dpToPx(15.0f));
			TextView textView = new TextView(this);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the label all the width left over, which pushes the toggle to the
			// row's right edge.
			params.weight = 1.0f;
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setText(R.string.sound_setting);
			textView.setLayoutParams(params);
			soundRow.addView(textView);
			// The toggle starts from the stored sound setting, and changes go to
			// SoundToggleListener.
			soundRow.addView(ToggleFactory.createToggle(this, ConfigManager.getInstance().isSoundOn(), new SoundToggleListener(this)));
			Spinner spinner = new Spinner(this);
			linearLayout.addView(spinner);
			this.gameLevel = ConfigManager.getInstance().getGameLevel();
			// Item order makes the position equal the level: 0 easy, 1 normal, 2 hard. With
			// ConfigManager's default of 1, the spinner opens on normal.
			SpinnerAdapter newArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, new String[] { getString(R.string.gameleveleasy), getString(R.string.gamelevelnor), getString(R.string.gamelevelhard) });
			spinner.setAdapter(newArrayAdapter);
			spinner.setSelection(this.gameLevel);
			// The listener is given the dialog so it holds a handle on the dialog it sits in.
			spinner.setOnItemSelectedListener(new LevelSelectListener(this, dialog));
			dialog.show();
		}
		private void buildLayout() {
		    LinearLayout linearLayout = new LinearLayout(this);
		    linearLayout.setBackgroundColor(Color.WHITE);
		    linearLayout.setOrientation(LinearLayout.VERTICAL);
		    ActionBar actionBar = new ActionBar(this, getString(R.string.puzzle), R.drawable.back, R.drawable.setting_icon);
		    actionBar.setLeftBtnClickListener(new PlayCloseListener(this));
		    actionBar.setRightBtnClickListener(new PlaySettingsListener(this));
		    linearLayout.addView(actionBar);
		    FrameLayout contentFrame = new FrameLayout(this);
		    contentFrame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		    linearLayout.addView(contentFrame);
		    this.puzzleView = new GameView(this);
		    FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		    this.puzzleView.setLayoutParams(fullscreenParams);
		    contentFrame.addView(this.puzzleView);
		    // A missing extra gives 0, the first puzzle.
		    int index = getIntent().getIntExtra("index", 0);
		    this.puzzleView.setIndex(index);
		    // true picks the first of AdFactory's two banner unit IDs. The size is the same either
		    // way.
		    AdView adView = AdFactory.createBannerAd(this, true);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Bottom gravity inside the FrameLayout keeps the banner over the lower edge of the
			// game view, which still fills the whole frame.
			adParams.gravity = Gravity.BOTTOM;
			adView.setLayoutParams(adParams);
			adView.setAdListener(new AdBannerListener(this, adView));
			contentFrame.addView(adView);
		    setContentView(linearLayout);
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			buildLayout();
		}
		/**
		 * Both fields are package-visible, so the listener classes built with this activity can
		 * reach them.
		 */
		GameView puzzleView;
		int gameLevel;
}
