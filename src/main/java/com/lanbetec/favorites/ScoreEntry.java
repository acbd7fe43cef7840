/*
 * Parses name and score pairs from a JSON array and returns them ordered by ScoreComparator,
 * highest score first.
 */
package com.lanbetec.favorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreEntry {
	public String name;
	public int score;
	public static List parseScores(JSONArray array){
		List list = new ArrayList();
		// A null array gives an empty list. A bad entry ends parsing, and the earlier entries are
		// still sorted. Collections.sort is stable, so equal scores keep their input order.
		if ( array != null ){
			try {
				for ( int x = 0; x < array.length(); ++x ){
					JSONObject obj = array.getJSONObject(x);
					ScoreEntry score = new ScoreEntry();
					score.name = obj.getString("name");
					score.score = obj.getInt("score");
					list.add(score);
					System.out.println(score.name);
				}
			} catch ( JSONException e ){
				e.printStackTrace();
			}
			if ( list.size() > 0 )
				Collections.sort(list,new ScoreComparator());
		}
		return list;
	}
}
