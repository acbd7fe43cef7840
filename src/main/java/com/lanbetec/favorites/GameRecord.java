/*
 * Keeps one best record per game in a static list loaded from jigsawgame_records.csv, which holds
 * JSON under "records". loadRecords must run before findRecord and saveRecord, because both
 * iterate records directly. saveRecord replaces a game's stored record unless its score is higher,
 * trims the oldest entry when the list is long and rewrites the whole file each time.
 */
package com.lanbetec.favorites;

import com.lanbetec.pocket.MainApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GameRecord {
	public String gameId;
	public String time;
	public int moveCount;
	public int score;
	
	/**
	 * Null until loadRecords runs.
	 */
	private static List records = null;
	
	/**
	 * A linear search by gameId that returns null when no record matches.
	 */
	public static GameRecord findRecord(String gameId){
		for ( Object obj : records ){
			GameRecord rec = (GameRecord) obj;
			if ( rec.gameId.equals(gameId)){
				return rec;
			}
		}
		return null;
	}
	private static String toJson(List list){
		String json = null;
		if ( list != null ){
			try {
				JSONArray data = new JSONArray();
				for ( Object obj : list ){
					GameRecord c = (GameRecord) obj;
					JSONObject record = new JSONObject();
					record.put("game_id", c.gameId);
					record.put("score", c.score);
					record.put("time", c.time);
					record.put("move_count", c.moveCount);
					data.put(record);
				}
				JSONStringer obj = new JSONStringer().object().key("records").value(data).endObject();
				json = obj.toString();
			} catch ( JSONException ex ){
				ex.printStackTrace();
			}
		
		}
		return json;
	}
	
	/**
	 * The first call returns the parsed list, or null if the file could not be read, while records
	 * becomes an empty list. Later calls return records.
	 */
	public static List loadRecords(){
		List list = null;
		if ( records != null )
			return records;
		try (FileInputStream is = new FileInputStream(MainApplication.appContext.getFilesDir()+"/jigsawgame_records.csv")) {
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			list = parseRecords(new JSONObject(new String(buffer)));
		} catch (Exception ex){
			ex.printStackTrace();
		}
		records = list;
		if ( records == null )
			records = new ArrayList();
		return list;
	}
	/**
	 * Missing "records" gives an empty list, and a bad entry ends parsing with the earlier records
	 * kept.
	 */
	private static List parseRecords(JSONObject object){
		List ret = new ArrayList();
		try {
			JSONArray data = object.getJSONArray("records");
			if ( data != null ){
				for ( int x = 0; x < data.length(); ++x ){
					JSONObject rec = data.getJSONObject(x);
					GameRecord record = new GameRecord();
					record.gameId = rec.getString("game_id");
					record.score = rec.getInt("score");
					record.moveCount = rec.getInt("move_count");
					record.time = rec.getString("time");
					ret.add(record);
				}
			}
		} catch ( JSONException jex ){
			jex.printStackTrace();
		}
		return ret;
	}
	public static void saveRecord(GameRecord record){
		// keep only one record per game, unless the stored score is higher
		for ( Object obj : records ){
			GameRecord rec = (GameRecord) obj;
			if ( rec.gameId.equals(record.gameId)){
				// An equal score still replaces the stored record.
				if ( rec.score > record.score)
					return;
				records.remove(rec);
				break;
			}
		}
		// Trims the oldest entry before adding, e.g. 121 entries becomes 120, then 121 after the
		// add.
		if ( records.size() > 120 )
			records.remove(0);
		records.add(record);
		String json = toJson(records);
		if ( json != null ){
			try (BufferedReader reader = new BufferedReader(new StringReader(json));
					BufferedWriter writer = new BufferedWriter(new FileWriter(MainApplication.appContext.getFilesDir()+"/jigsawgame_records.csv"))) {
				char[] buf = new char[1024];
				int size = 0;
				while ( true ){
					size = reader.read(buf);
					if ( size == -1 )
						break;
					writer.write(buf, 0, size);
				}
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
