/*
 * Restarts the current puzzle from the score board by calling GameView.reset, which clears the
 * timer and restarts the board.
 */
package com.lanbetec.pocket.gameview;

import android.view.View;

class TryAgainClickListener implements android.view.View.OnClickListener {
	final TimerView owner;
	
	TryAgainClickListener(TimerView owner){
		this.owner = owner;
	}
	
	public void onClick(View v) {
		owner.gameView.reset();
	}
	
}
