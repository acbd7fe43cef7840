/*
 * Settings screen: a vertical layout with the menu background, an action bar whose left button
 * finishes the activity, and a SettingsPanel below it.
 */
package com.lanbetec.pocket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.controls.ActionBar;
import com.lanbetec.pocket.settings.SettingsPanel;

public class SettingActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.menu_bg);

		ActionBar actionBar = new ActionBar(this, getString(R.string.settings), R.drawable.back, R.drawable.apha);
		actionBar.setLeftBtnClickListener(new SettingsCloseListener(this));
		layout.addView(actionBar);

		SettingsPanel settingsPanel = new SettingsPanel(this);
		// A MATCH_PARENT height lets the panel take the space left below the action bar in the
		// vertical LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		settingsPanel.setLayoutParams(params);
		layout.addView(settingsPanel);

		setContentView(layout);
	}
}
