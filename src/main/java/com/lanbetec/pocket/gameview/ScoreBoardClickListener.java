/*
 * Opens ScoreListActivity from the score board and passes TimerView's last computed score as the
 * "newScore" int extra; before any win that score is 0.
 */
package com.lanbetec.pocket.gameview;

import android.content.Intent;
import android.view.View;

import com.lanbetec.pocket.activity.ScoreListActivity;

class ScoreBoardClickListener implements android.view.View.OnClickListener {
	final TimerView owner;
	
	ScoreBoardClickListener(TimerView owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(owner.gameView.context, ScoreListActivity.class);
		intent.putExtra("newScore", owner.score);
		owner.gameView.context.startActivity(intent);
	}
	
}
