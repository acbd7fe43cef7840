/*
 * Runnable that calls the welcome activity's start method when run.
 */
package com.lanbetec.pocket.activity;

class WelcomeStartTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeStartTask(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public void run() {
		activity.start();
	}
}
