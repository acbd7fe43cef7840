/*
 * Delayed task that starts the shuffle on its JigsawView.
 */
package com.lanbetec.pocket.gameview;

class ShuffleRunnable implements Runnable{
	
	
	final JigsawView view;

	ShuffleRunnable(JigsawView view){
		this.view=view;
	}
	public void run() {
		view.beginShuffle();		
	}
}
