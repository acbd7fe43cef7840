/*
 * Fetches the week top list from ApiClient and posts a SetupPuzzlesTask with the result, even when
 * it is null or empty, through TaskExecutor.
 */
package com.lanbetec.pocket.gameview;

import com.daltarix.TaskExecutor;
import com.lanbetec.pocket.api.ApiClient;

import java.util.List;

class LoadPuzzlesTask implements Runnable{
	           final GameSelectView view;
	           LoadPuzzlesTask(GameSelectView view){
	              this.view=view;
	           }
			public void run() {
				List puzzles = ApiClient.getInstance().getWeekTopList();
				TaskExecutor.getInstance().post(new SetupPuzzlesTask(this, puzzles));
			}
  }
