/*
 * Builds its only view in code: a centred white 24sp TextView with the app name. It then posts a
 * WelcomeStartTask on that view to run 1500 ms later.
 */
package com.lanbetec.pocket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.animepocket.lifes.R;

/**
 * The launcher: a plain splash that opens the home screen after a short delay.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView splash = new TextView(this);
		splash.setGravity(Gravity.CENTER);
		splash.setTextColor(Color.WHITE);
		splash.setTextSize(24);
		splash.setText(R.string.app_name);
		setContentView(splash);
		splash.postDelayed(new WelcomeStartTask(this), 1500);
	}

	/**
	 * finish drops the splash from the back stack, so pressing back on the home screen does not
	 * return to it.
	 */
	final void start() {
		startActivity(new Intent(this, HomePageActivity.class));
		finish();
	}
}
