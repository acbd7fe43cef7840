/*
 * Runs after the upload call returns: it hides UploadScoreView's loading view, shows the success
 * toast and reloads the score list.
 */
package com.lanbetec.pocket.gameview;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

class ScoreUploadDoneTask implements Runnable {
	final ScoreUploadTask owner;
	
	ScoreUploadDoneTask(ScoreUploadTask owner){
		this.owner = owner;
	}
	
	public void run() {
		owner.owner.owner.hideLoading();
		HashUtil.showToast(R.string.upload_score_success, -1);
		owner.owner.owner.loadScores();
	}
}
