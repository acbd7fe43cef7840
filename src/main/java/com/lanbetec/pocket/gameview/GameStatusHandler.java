/*
 * Relays JigsawView game events to the TimerView: ready starts the clock, a win scores the game
 * and then stops the ticking, and start does nothing.
 */
package com.lanbetec.pocket.gameview;

class GameStatusHandler implements GameStatusListener {
	final GameView owner;
	
	GameStatusHandler(GameView owner){
		this.owner = owner;
	}
	
	@Override
	public void onGameStart() {
		
	}
	@Override
	public void onGameWon(int moves, int level) {
		owner.timerView.finishGame(moves, level);
		owner.timerView.pause();
	}
	@Override
	public void onGameReady() {
		owner.timerView.start();
	}
}
