package com.lanbetec.pocket.gameview;

/**
 * Order of calls: onGameStart at shuffle, onGameReady when the tiles settle, onGameWon when
 * solved.
 */
public interface GameStatusListener {
	public void onGameStart();
	/**
	 * 
	 * @param moveCount
	 *            number of moves made
	 * @param tileCount
	 *            number of tile rows
	 */
	public void onGameWon(int moveCount, int tileCount);
	public void onGameReady();
}
