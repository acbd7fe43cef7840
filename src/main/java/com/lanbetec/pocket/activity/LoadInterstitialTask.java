/*
 * Holds one HomePageActivity for its lifetime; run calls loadInterstitial on that instance on
 * whichever thread runs the task.
 */
package com.lanbetec.pocket.activity;

/**
 * Runnable that calls HomePageActivity.loadInterstitial(), so the call can be posted later.
 */
class LoadInterstitialTask implements Runnable {
	final HomePageActivity activity;

	LoadInterstitialTask(HomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	@Override
	public void run() {
		activity.loadInterstitial();
	}
}
