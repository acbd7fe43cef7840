/*
 * Turns a JSON response's result.categories into FavoriteCategory objects and stores the saved
 * ones as JSON in fav_categories.csv under the app files directory. parseCategories localizes each
 * title and builds a search key from a bundled category map. It then returns the categories dated
 * at or after the last review timestamp first, in input order, followed by the rest sorted by
 * title. loadCategories reads the file back through parseSavedCategories, which marks every entry
 * isSaved. saveCategories writes only isSaved entries through toJson, and touchCategories loads,
 * restamps and saves in that order.
 */
package com.lanbetec.favorites;

import com.animepocket.lifes.R;
import com.csvreader.CsvReader;
import com.lanbetec.pocket.MainApplication;
import com.lanbetec.pocket.state.ConfigManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FavoriteCategory {
	public String id;
	public String title;
	public String totalImages;
	public String thumbUrl;
	/**
	 * Only entries with this flag are written by toJson; parseSavedCategories sets it on
	 * everything it loads.
	 */
	public boolean isSaved;
	public boolean isNew;
	/**
	 * Compared with the last review timestamp in parseCategories; touchCategories sets it in
	 * seconds.
	 */
	public long date;
	/**
	 * Stays null when the category map has no row of at least four columns for this id.
	 */
	public String searchKey;
	
	/**
	 * Returns null on any exception, a missing file included, so callers must check for null.
	 */
	public static List loadCategories(){
		List list = null;
		try (FileInputStream is = new FileInputStream(MainApplication.appContext.getFilesDir()+"/fav_categories.csv")) {
			// The buffer is sized by available() and filled by one read, then decoded with the
			// default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			list = parseSavedCategories(new JSONObject(new String(buffer)));
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return list;
	}
	/**
	 * A missing result or categories key throws JSONException, which the outer catch absorbs, so
	 * the method returns an empty list.
	 */
	public static List parseCategories(JSONObject object){
		List list = new ArrayList();
		try {
			JSONObject result = object.getJSONObject("result");
			if ( result != null ){
				JSONArray categories = result.getJSONArray("categories");
				if ( categories != null ){
					// Non-new entries are keyed by title, so a later one with the same title
					// replaces the earlier in the map while its title is listed twice; the
					// contains check below then adds that single object once.
					Map<String,FavoriteCategory> nonnewlist = new HashMap();
					List<String> titles = new ArrayList();
					HashMap<String,String[]> mapping = loadCategoryMap();
					// column of the localized title in the category map
					int index = 1;
					// The language picks the title column: ja uses column 2, zh uses column 3, and
					// any other language uses column 1.
					String l = Locale.getDefault().getLanguage();
					if ( l.equals("ja")){
						index = 2;
					} else if ( l.equals("zh")){
						index = 3;
					}
					long lastReview = ConfigManager.getInstance().getLastReviewTimestamp();
					for ( int x = 0; x < categories.length(); ++x ){
						try {
							JSONObject cat = categories.getJSONObject(x);
							FavoriteCategory c = new FavoriteCategory();
							c.id = cat.getString("id");
							String defattl = cat.getString("name");
							String title = null;
						
							String[] catarr = mapping.get(c.id);
							// Rows shorter than four columns are ignored, which keeps
							// catarr[index] in range for index 1 to 3.
							if ( catarr != null && catarr.length >= 4 ){
								// Example: row ["7","A","B","C"] with name "N" gives "7ABCN",
								// lowercased to "7abcn".
								c.searchKey = join(catarr) + defattl;
								c.searchKey = c.searchKey.toLowerCase();
								title = catarr[index];
							}
							// An empty or missing localized column falls back to the name from the
							// JSON.
							if ( title != null && !title.equals("")){
								defattl = title;
							}
							c.title = defattl;
							c.totalImages = cat.getString("total_nb_images");
							c.thumbUrl = cat.getString("tn_url");
							c.date = cat.getLong("date");
							if ( c.date >= lastReview ){
								c.isNew = true;
							}
							// New entries go straight into the result in arrival order; the others
							// wait to be sorted by title.
							if ( !c.isNew ){
								nonnewlist.put(c.title, c);
								titles.add(c.title);
							} else {
								list.add(c);
							}
						} catch ( JSONException jex ){
							// a malformed entry ends the list; the entries before it are kept
							break;
						}
					}
					Collator collator = null;
					// A Chinese title column is sorted with the Locale.CHINA collator; other
					// languages use the default locale's collator.
					if ( index == 3 ){
						collator = Collator.getInstance(Locale.CHINA);
					} else {
						collator = Collator.getInstance();
					}
					
					String[] keys = titles.toArray(new String[titles.size()]);
					Arrays.sort(keys, collator);
					for ( String key : keys ){
						FavoriteCategory c = nonnewlist.get(key);
						// contains falls back to identity here because equals is not overridden.
						if ( !list.contains(c))
							list.add(c);
					}
				}
			}
			
		} catch ( JSONException jex ){
			
		}
		return list;
	}
	/**
	 * FileWriter replaces the whole file, copying the JSON in 1024-char chunks. Entries without
	 * isSaved are therefore dropped from storage, and a null list writes nothing.
	 */
	public static void saveCategories(List categories){
		String json = toJson(categories);
		if ( json != null ){
			try (BufferedReader reader = new BufferedReader(new StringReader(json));
					BufferedWriter writer = new BufferedWriter(new FileWriter(MainApplication.appContext.getFilesDir()+"/fav_categories.csv"))) {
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
	/**
	 * Stamps the current time on each saved category whose id is in ids. The file is rewritten
	 * only when at least one matched, and the result says whether any did.
	 */
	public static boolean touchCategories(ArrayList ids){
		List cats = loadCategories();
		boolean touched = false;
		if ( cats != null ){
			// Milliseconds become seconds, e.g. 5,000 ms gives 5.
			long time = System.currentTimeMillis() / 1000;
			for ( Object c : cats ){
				// Matches by equals on the id strings; every loaded entry is isSaved, so all of
				// them are written back.
				if ( ids.contains(((FavoriteCategory) c).id ) ){
					((FavoriteCategory) c).date = time;
					touched = true;
				}
			}
			if ( touched )
				saveCategories(cats);
		}
		return touched;
	}
	/**
	 * Produces {"favorites":[...]}, storing title under "name" so a reload reads it back as the
	 * title. Returns null for a null list or a JSON error.
	 */
	private static String toJson(List list){
		String json = null;
		if ( list != null ){
			try {
				JSONArray data = new JSONArray();
				for ( Object obj : list ){
					FavoriteCategory c = (FavoriteCategory) obj;
					if ( c.isSaved ){
						JSONObject cat = new JSONObject();
						cat.put("id", c.id);
						cat.put("name", c.title);
						cat.put("total_nb_images", c.totalImages);
						cat.put("tn_url", c.thumbUrl);
						cat.put("date", c.date);
						data.put(cat);
					}
				}
				JSONStringer obj = new JSONStringer().object().key("favorites").value(data).endObject();
				json = obj.toString();
			} catch ( JSONException ex ){
				ex.printStackTrace();
			}
		
		}
		return json;
	}
	/**
	 * Concatenates with no separator; a null array gives "".
	 */
	private static String join(String []arr){
		String ret = "";
		if ( arr == null )
			return ret;
		for ( int x = 0; x < arr.length; ++x )
			ret += arr[x];
		return ret;
	}
	/**
	 * Reads the raw categories resource as UTF-8 CSV with a backtick delimiter, keyed by the first
	 * column. A later row with the same id overwrites the earlier one. On failure it keeps the
	 * rows read so far. It is reread on each parseCategories call.
	 */
	private static HashMap<String,String[]> loadCategoryMap(){
		HashMap<String,String[]> map = new HashMap<String,String[]>();
		try {
			InputStream input = MainApplication.appContext.getResources().openRawResource(R.raw.categories);
			CsvReader reader = new CsvReader(input,'`',Charset.forName("utf-8"));
			while ( reader.readRecord() ){
				String[] csvRecord = reader.getValues();
				map.put(csvRecord[0],csvRecord);
			}
			reader.close();
			input.close();
		} catch ( Exception e ){
			System.out.println(e);
		}
		return map;
	}
	/**
	 * Missing "favorites" gives an empty list, and a bad entry ends parsing with the earlier
	 * entries kept, since the catch sits outside the loop.
	 */
	private static List parseSavedCategories(JSONObject object){
		List list = new ArrayList();
		try {
			JSONArray data = object.getJSONArray("favorites");
			if ( data != null ){
				for ( int x = 0; x < data.length(); ++x ){
					JSONObject cat = data.getJSONObject(x);
					FavoriteCategory c = new FavoriteCategory();
					c.id = cat.getString("id");
					c.title = cat.getString("name");
					c.totalImages = cat.getString("total_nb_images");
					c.thumbUrl = cat.getString("tn_url");
					c.date = cat.getLong("date");
					c.isSaved = true;
					list.add(c);
				}
			}
		} catch ( JSONException jex ){
			jex.printStackTrace();
		}
		return list;
	}
	
}
