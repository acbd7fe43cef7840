/*
 * Submits the typed name with UploadScoreView's score, sent as a decimal string, through
 * ApiClient, then queues a ScoreUploadDoneTask via TaskExecutor.post.
 */
package com.lanbetec.pocket.gameview;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.ApiClient;

class ScoreUploadTask implements Runnable {
	private final String name;
	final ScoreUploadClickListener owner;
	ScoreUploadTask(ScoreUploadClickListener owner, String name){
		this.owner = owner;
		this.name = name;
	}
	
	public void run() {
		ApiClient.getInstance().submitScore(name, owner.owner.score + "");
		TaskExecutor.getInstance().post(new ScoreUploadDoneTask(this));
	}
}
