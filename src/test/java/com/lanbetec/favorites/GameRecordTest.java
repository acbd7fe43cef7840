/*
 * Exercises GameRecord's static store and ScoreEntry's parser. Saving a game keeps the stored
 * record unless the new score is lower, so an equal score replaces the time. Adding 121 more games
 * drops the first one, and the list survives a reload from storage. Parsing stops at the first
 * entry without a score, sorts highest first, and keeps all 32 tied entries.
 */
package com.lanbetec.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbetec.pocket.AppTest;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class GameRecordTest extends AppTest {

	private static GameRecord record(String game, int score, String time) {
		GameRecord r = new GameRecord();
		r.gameId = game;
		r.score = score;
		r.time = time;
		return r;
	}

	@Test
	public void theBestScorePerGameIsKeptAndAtMost121Games() throws Exception {
		// Loads into the static cache before saving, since freshApp left it null.
		GameRecord.loadRecords();
		GameRecord.saveRecord(record("a", 100, "00:10"));
		GameRecord.saveRecord(record("a", 50, "00:05"));
		assertEquals("00:10", GameRecord.findRecord("a").time);
		GameRecord.saveRecord(record("a", 100, "00:07"));
		assertEquals("00:07", GameRecord.findRecord("a").time);
		for (int i = 0; i < 121; i++) {
			GameRecord.saveRecord(record("g" + i, i, "00:01"));
		}
		// a was saved first, so the 121 newer games push it out.
		assertNull(GameRecord.findRecord("a"));
		set(GameRecord.class, "records", null);
		List reloaded = GameRecord.loadRecords();
		assertEquals(121, reloaded.size());
		assertEquals(120, GameRecord.findRecord("g120").score);
	}

	@Test
	public void scoresSortBestFirstWithTiesAndStopAtAMalformedEntry() throws Exception {
		List scores = ScoreEntry.parseScores(new JSONArray("[{\"name\":\"a\",\"score\":1},{\"name\":\"b\",\"score\":3},{\"name\":\"c\"},{\"name\":\"d\",\"score\":9}]"));
		assertEquals(2, scores.size());
		assertEquals("b", ((ScoreEntry) scores.get(0)).name);
		assertEquals(0, ScoreEntry.parseScores(null).size());

		JSONArray tied = new JSONArray();
		for (int i = 0; i < 32; i++) {
			tied.put(new org.json.JSONObject().put("name", "p" + i).put("score", i % 3));
		}
		List many = ScoreEntry.parseScores(tied);
		assertEquals(32, many.size());
		assertEquals(2, ((ScoreEntry) many.get(0)).score);
		assertEquals(0, ((ScoreEntry) many.get(31)).score);
	}
}
