package com.lanbetec.pocket.personpage;

import com.animepocket.lifes.R;
import com.daltarix.HashUtil;

/**
 * Callback posted after the load task is done.
 */
class LoadCallback implements Runnable {
	/** The task. */
	final LoadTask task;

	/**
	 * Instantiates a new load callback.
	 * 
	 * @param loadtask
	 *            the loadtask
	 */
	LoadCallback(LoadTask loadtask) {
		task = loadtask;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Null means the request failed. The loading view is swapped for the reload button instead
		// of building an adapter.
		if (task.loaded != null) {
			task.onLoaded(task.loaded);
		} else {
			HashUtil.showToast(R.string.network_error, R.drawable.error);
			task.view.removeView(task.view.loadingView);
			task.view.loadingView = null;
			task.view.showReload();
		}
	}
}
