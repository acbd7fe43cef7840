/*
 * Image info screen: an action bar sits above the inflated image_more_infos layout, and onCreate
 * ends by handing a LoadInfoTask, built with this activity, to the shared TaskExecutor.
 * hideLoadingBar hides the loading_bar view in that layout. Closing plays a slide-down animation,
 * and launches with no matching activity are logged instead of thrown.
 */
package com.lanbetec.pocket.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.animepocket.lifes.R;
import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.controls.ActionBar;

public class LoadMoreInfoActivity extends BaseActivity {
	/**
	 * Root of the inflated layout, kept so code outside onCreate can reach it.
	 */
	FrameLayout infoView;

	private void startLoading() {
		// Called last in onCreate, after the content view is set, so the layout this activity
		// holds exists when the task is handed to the executor.
		LoadInfoTask loadInfoTask = new LoadInfoTask(this);
		TaskExecutor.getInstance().execute(loadInfoTask);
	}

	final void hideLoadingBar() {
		// The loading_bar id must be inside the inflated layout; otherwise findViewById returns
		// null and the next call throws NullPointerException.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_bar);
		// GONE, so the bar also gives up its space in the layout.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so this pair of animations replaces the default close
		// transition.
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundResource(R.drawable.menu_bg);
		ActionBar actionBar = new ActionBar(this, getString(R.string.image_info), R.drawable.back, R.drawable.apha);
		actionBar.setLeftBtnClickListener(new LoadInfoCloseListener(this));
		linearLayout.addView(actionBar);
		FrameLayout infoView = (FrameLayout) View.inflate(this, R.layout.image_more_infos, null);
		this.infoView = infoView;
		infoView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.addView(infoView);
		setContentView(linearLayout);
		startLoading();
	}

	@Override
	public void startActivity(Intent intent) {
		// An intent with no installed handler throws ActivityNotFoundException, which is logged
		// here so the screen stays open.
		try {
			super.startActivity(intent);
		} catch(ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
}
