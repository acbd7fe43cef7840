/*
 * Runs a blocking score fetch through ApiClient and queues a ShowScoresTask through
 * TaskExecutor.post with the result, which may be null or empty.
 */
package com.lanbetec.pocket.gameview;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.ApiClient;

import java.util.List;

class LoadScoresTask implements Runnable {
	final UploadScoreView owner;
	
	LoadScoresTask(UploadScoreView owner){
		this.owner = owner;
	}
	
	public void run() {
		List scores = ApiClient.getInstance().getScores();
		TaskExecutor.getInstance().post(new ShowScoresTask(this, scores));
	}
}
