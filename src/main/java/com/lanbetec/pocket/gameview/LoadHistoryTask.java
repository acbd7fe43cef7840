/*
 * Fetches the week's top list through ApiClient with a blocking call, then hands the list, which
 * may be null, to a ShowHistoryTask queued with TaskExecutor.post.
 */
package com.lanbetec.pocket.gameview;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.ApiClient;

import java.util.List;

class LoadHistoryTask implements Runnable{
	final GameView owner;
	
	LoadHistoryTask(GameView owner){
		this.owner = owner;
	}
	
	public void run() {
		List historyList = ApiClient.getInstance().getWeekTopList();
		TaskExecutor.getInstance().post(new ShowHistoryTask(this, historyList));
	}
}
