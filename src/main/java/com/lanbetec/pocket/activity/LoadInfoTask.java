/*
 * Fetches image details for the intent's ID extra through ApiClient, then posts a
 * LoadInfoDisplayTask through TaskExecutor to show the result and hide the loading bar.
 */
package com.lanbetec.pocket.activity;

import com.daltarix.TaskExecutor;
import com.lanbetec.favorites.ImageDetail;
import com.lanbetec.pocket.api.ApiClient;

class LoadInfoTask implements Runnable {
	final LoadMoreInfoActivity activity;

	LoadInfoTask(LoadMoreInfoActivity loadMoreInfoActivity) {
		activity = loadMoreInfoActivity;
	}

	@Override
	public void run() {
		String id = activity.getIntent().getStringExtra("ID");
		ImageDetail imageDetail = ApiClient.getInstance().getImageInfo(id);
		TaskExecutor.getInstance().post(new LoadInfoDisplayTask(this, imageDetail));
	}
}
