/*
 * Fills UploadScoreView's list with the fetched scores when there are any, shows a network error
 * toast for a null or empty result, and hides the loading view in both cases.
 */
package com.lanbetec.pocket.gameview;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

import java.util.List;

class ShowScoresTask implements Runnable {
	private final List scores;
	final LoadScoresTask owner;
	ShowScoresTask(LoadScoresTask owner, List scores){
		this.owner = owner;
		this.scores = scores;
	}
	
	public void run() {
		if(scores != null && scores.size() > 0){
			owner.owner.setupListView(scores);
		}else{
			HashUtil.showToast(R.string.network_error, R.drawable.error);
		}
		owner.owner.hideLoading();
	}
}
