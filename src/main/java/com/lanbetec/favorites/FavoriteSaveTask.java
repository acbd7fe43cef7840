package com.lanbetec.favorites;

/**
 * Writes the pending favorites, then clears the flag so the next change can schedule another save.
 */
class FavoriteSaveTask implements Runnable {
	public void run(){
		FavoriteImage.saveFavorites();
		FavoriteImage.saveScheduled = false;
	}
}
