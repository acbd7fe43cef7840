package com.lanbetec.favorites;

import java.util.Comparator;

class ScoreComparator implements Comparator {
	public int compareScores(ScoreEntry left,ScoreEntry right){
		// Sorts by descending score; ties compare equal.
		return Integer.compare(right.score, left.score);
	}
	public int compare(Object p1, Object p2) {
		return compareScores((ScoreEntry) p1, (ScoreEntry) p2);
	}
}
