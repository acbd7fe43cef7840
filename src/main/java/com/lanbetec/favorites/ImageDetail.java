/*
 * Reads author, file, availability date and page URL from the result object of a JSON response.
 */
package com.lanbetec.favorites;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDetail {
	public String dateAvailable;
	public String author;
	public String file;
	public String pageUrl;
	public static ImageDetail parseDetail(JSONObject object){
		ImageDetail detail = new ImageDetail();
		// The detail is never null; a missing field stops parsing, so that field and the later
		// ones stay null while the earlier ones are kept.
		try {
			JSONObject result = object.getJSONObject("result");
			if ( result != null ){
				detail.author = result.getString("author");
				detail.file = result.getString("file");
				detail.dateAvailable = result.getString("date_available");
				detail.pageUrl = result.getString("page_url");
			}
		} catch ( JSONException e){
			e.printStackTrace();
		}
		return detail;
	}
}
