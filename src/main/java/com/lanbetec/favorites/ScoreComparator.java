package com.lanbetec.favorites;

import java.util.Comparator;

class ScoreComparator implements Comparator {
	public int compareScores(ScoreEntry left,ScoreEntry right){
		// Sorts by descending score and never returns 0 for ties.
		return left.score >= right.score?-1:1;
	}
	public int compare(Object p1, Object p2) {
		return compareScores((ScoreEntry) p1, (ScoreEntry) p2);
	}
}
