/*
 * Keeps favorite images in a static list, cache, loaded lazily from favorites.json in the app
 * files directory, and parses image lists out of search-result JSON. addFavorite and
 * removeFavorite change cache and call scheduleSave, which posts one delayed FavoriteSaveTask
 * through a Handler. That task runs saveFavorites and clears saveScheduled, so edits made while a
 * save is pending are written by it.
 */
package com.lanbetec.favorites;

import android.os.Handler;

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

public class FavoriteImage {
	public String elementUrl;
	public String id;
	public String thumbUrl;
	/**
	 * Created on the first scheduleSave, so it posts to the Looper of the thread that first
	 * schedules a save.
	 */
	private static Handler handler = null;
	/**
	 * Package-private so FavoriteSaveTask can clear it after writing.
	 */
	static boolean saveScheduled = false;
	
	/**
	 * Null until getFavorites runs, and non-null from then on.
	 */
	private static List cache = null;
	
	/**
	 * After the first call the same list object is returned, so callers see later changes. A
	 * missing or unreadable file yields an empty list.
	 */
	public static List getFavorites(){
		List list = null;
		if ( cache != null )
			return cache;
		try (FileInputStream is = new FileInputStream(getFilePath())) {
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			list = parseFavorites(new JSONObject(new String(buffer)));
			cache = list;
		} catch (Exception ex){
		}
		if ( cache == null )
			cache = new ArrayList();
		return cache;
	}
	public static List parseFavorites(JSONObject object){
		List list = new ArrayList();
		try {
			JSONArray data = object.getJSONArray("favorites");
			if ( data != null ){
				for ( int x = 0; x < data.length(); ++x ){
					JSONObject image = data.getJSONObject(x);
					FavoriteImage img = new FavoriteImage();
					img.id = image.getString("id");
					img.elementUrl = image.getString("element_url");
					img.thumbUrl = image.getString("thumb_url");
					list.add(img);
				}
			}
		} catch ( JSONException jex ){
			jex.printStackTrace();
		}
		return list;
	}
	/**
	 * size names the key inside derivatives whose url becomes thumbUrl; with a null size thumbUrl
	 * stays null. A bad entry ends the loop with the earlier images kept.
	 */
	public static List parseSearchResults(JSONObject object,String size){
		List list = new ArrayList();
		try {
			JSONObject result = object.getJSONObject("result");
			if ( result != null ){
				JSONObject images = result.getJSONObject("images");
				if ( images != null ){
					JSONArray data = images.getJSONArray("_content");
					if ( data != null ){
						for ( int x = 0; x < data.length(); ++x ){
							JSONObject image = data.getJSONObject(x);
							FavoriteImage img = new FavoriteImage();
							img.id = image.getString("id");
							img.elementUrl = image.getString("element_url");
							if ( size != null ){
								JSONObject derivatives = image.getJSONObject("derivatives");
								if ( derivatives != null ){
									JSONObject derivate = derivatives.getJSONObject(size);
									if ( derivate != null ){
										img.thumbUrl = derivate.getString("url");
									}
								}
							}
							list.add(img);
						}
					}
				}
			}
		} catch ( JSONException jex ){
			jex.printStackTrace();
		}
		return list;
	}

	public static void addFavorite(FavoriteImage image){
		// isFavorite loads cache first, so cache is non-null here; an image whose id is already
		// present is ignored.
		if ( !isFavorite(image) ){
			cache.add(image);
			scheduleSave();
		}
	}
	public static void removeFavorite(FavoriteImage image){
		if ( cache == null )
			cache = getFavorites();
		for ( Object obj : cache ){
			FavoriteImage img = (FavoriteImage) obj;
			if ( img.id.equals(image.id)){
				cache.remove(img);
				scheduleSave();
				// Leaves the loop right after remove, which avoids iterating a changed list; only
				// the first match is removed.
				break;
			}
		}
	}
	// Writes are batched: at most one save is pending, run a minute later.
	private static void scheduleSave(){
		if ( !saveScheduled ){
			// Setting the flag before posting makes later changes within the delay share this
			// save, which reads cache when it runs.
			saveScheduled = true;
			if ( handler == null )
				handler = new Handler();
			handler.postDelayed(new FavoriteSaveTask(), 60 * 1000);
		}
	}
	public static boolean isFavorite(FavoriteImage image){
		if ( cache == null )
			cache = getFavorites();
		for ( Object obj : cache ){
			FavoriteImage img = (FavoriteImage) obj;
			// Null entries are skipped, and a null image never matches.
			if ( img == null || image == null )
				continue;
			if ( img.id.equals(image.id))
				return true;
		}
		return false;
	}
	/**
	 * Writes whatever cache holds at run time, replacing the file; a null cache writes nothing.
	 */
	static void saveFavorites(){
		List list = cache;
		String json = toJson(list);
		if ( json != null ){
			try (BufferedReader reader = new BufferedReader(new StringReader(json));
					BufferedWriter writer = new BufferedWriter(new FileWriter(getFilePath()))) {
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
	private static String getFilePath(){
		return MainApplication.appContext.getFilesDir()+"/favorites.json";
	}
	/**
	 * Writes every entry as {"favorites":[{"id","element_url","thumb_url"}]}, the shape
	 * parseFavorites reads back.
	 */
	public static String toJson(List list){
		String json = null;
		if ( list != null ){
			try {
				JSONArray data = new JSONArray();
				for ( Object obj : list ){
					FavoriteImage c = (FavoriteImage) obj;
					JSONObject image = new JSONObject();
					image.put("id", c.id);
					image.put("element_url", c.elementUrl);
					image.put("thumb_url", c.thumbUrl);
					data.put(image);
				}
				JSONStringer obj = new JSONStringer().object().key("favorites").value(data).endObject();
				json = obj.toString();
			} catch ( JSONException ex ){
				ex.printStackTrace();
			}
		
		}
		return json;
	}
}
