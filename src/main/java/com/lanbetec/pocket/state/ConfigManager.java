/*
 * Process-wide settings singleton. init(context) must run first, because every setting is read
 * from or written to the "database" SharedPreferences file through the stored context. loadConfig
 * fills the server, feedback and store URLs and the ad key from the raw app_config JSON. Game
 * level, sound and clean interval are cached in fields where -1 means not yet read, and their
 * setters commit to the file and update the cache. It also stores an advertised package for
 * hasNewPackage and the last review time.
 */
package com.lanbetec.pocket.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;

import com.animepocket.lifes.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class ConfigManager {
	
	public String getPlayerName() {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		// Returns an empty string when no name was ever saved.
		return sp.getString("myname", "");
	}
	public void setPlayerName(String playerName) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		Editor ed = sp.edit();
		ed.putString("myname", playerName);
		ed.commit();
	}
	public void setAdmobId(String pubId) {
		// A null ID, or one shorter than 8 characters, is dropped without notice and is neither
		// cached nor stored.
		if (pubId != null && pubId.length() >= 8) {
			admobId = pubId;
			SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
			Editor ed = sp.edit();
			ed.putString("admob_id", pubId);
			ed.commit();
		}
	}
	public static ConfigManager getInstance() {
		// Created lazily on the first call, and the same instance is returned after that.
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}
	public void init(Context context) {
		// Must run before any getter or setter, because they read SharedPreferences through this
		// context.
		this.context = context;
		loadConfig();
	}
	public String serverUrl = "";
	public String chinaServerUrl = "";
	public String storeUrl = "";
	public String feedbackUrl = "";
	private Context context = null;
	private ConfigManager() {}
	private static ConfigManager instance = null;
	private String admobKey;
	private String admobId;
	private final String prefsName = "database";
	public void setNewPackage(String packageName, int packageCode) {
		// A code of -1 or an empty name is never stored, because hasNewPackage treats those values
		// as meaning no package.
		if (packageCode != -1 && packageName != null && !packageName.equals("")) {
			SharedPreferences sp = context.getSharedPreferences(prefsName,0);
			Editor ed = sp.edit();
			ed.putString("new_packagename", packageName);
			ed.putInt("new_packagecode", packageCode);
			ed.commit();
		}
	}
	public String getNewPackageName() {
		SharedPreferences sp = context.getSharedPreferences(prefsName,0);
		return sp.getString("new_packagename", "");
	}
	// True when a stored package differs from this app or its version code differs from the installed one.
	public boolean hasNewPackage() {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		String newPackageName = sp.getString("new_packagename", "");
		int newPackageCode = sp.getInt("new_packagecode", -1);
		if (newPackageCode == -1 || newPackageName.equals("")) {
			return false;
		}
		// For this app's own package, the stored code counts only if it differs from the installed
		// code: with 12 installed, a stored 12 gives false and 13 gives true. If the lookup
		// throws, the method falls through to true.
		if (newPackageName.equals(context.getPackageName())) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);	
				if (newPackageCode == pi.versionCode) {
					return false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// A stored package name other than this app's always counts as new.
		return true;
	}
	public void setAutoCleanWeek(int week) {
		// Values below 1 are ignored, so a stored interval is always at least 1.
		if (week >= 1) {
			autoCleanWeek = week;
			SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
			Editor ed = sp.edit();
			ed.putInt("auto_clean_week", week);
			ed.commit();
		}
	}
	public int getAutoCleanWeek() {
		// -1 means not yet read, and the default is 3 when nothing is stored. Any value below 1 is
		// corrected to 3 in the cache only.
		if (autoCleanWeek == -1) {
			SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
			autoCleanWeek = sp.getInt("auto_clean_week", 3);
		}
		if (autoCleanWeek < 1) {
			autoCleanWeek = 3;
		}
		return autoCleanWeek;
	}
	public void setNotificationEnabled(boolean enabled) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		Editor ed = sp.edit();
		ed.putBoolean("toggle_notification", enabled);
		ed.commit();
	}
	public boolean isNotificationEnabled() {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		// Defaults to enabled when the key was never written.
		return sp.getBoolean("toggle_notification", true);
	}
	// Saves the current time (seconds) and returns the previous one; a day ago if unset or less than a day apart.
	public long getLastReviewTimestamp() {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		long timestamp = sp.getLong("last_review_timestamp", 0);
		long now = System.currentTimeMillis() / 1000;
		Editor ed = sp.edit();
		// The current time is saved before the result is worked out, so two calls in a row make
		// the second one take the a-day-ago branch.
		ed.putLong("last_review_timestamp", now);
		ed.commit();
		long diff = now - timestamp;
		// Example: stored 100000 and now 300000 gives a diff of 200000, so 100000 is returned.
		// Stored 250000 and now 300000 gives a diff of 50000, so 213600 is returned.
		if (timestamp == 0 || (diff < 86400 && diff > -86400)) {
			return now - 86400;
		}
		return timestamp;
	}
	/**
	 * -1 means not yet read. The value falls back to 1 (normal) when nothing is stored.
	 */
	private int gameLevel = -1;
	public void setGameLevel(int level) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		Editor ed = sp.edit();
		ed.putInt("gamelevel", level);
		ed.commit();
		// The cache is updated after the commit, so getGameLevel returns this value without
		// reading the file again.
		gameLevel = level;
	}
	public int getGameLevel() {
		if (gameLevel != -1) {
			return gameLevel;
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		gameLevel = sp.getInt("gamelevel", 1);
		return gameLevel;
	}
	/**
	 * Three states: -1 means not yet read, 0 means off and 1 means on; with nothing stored, sound
	 * is on.
	 */
	private int soundOn = -1;
	public void setSoundOn(boolean on) {
		if (on) {
			soundOn = 1;
		} else {
			soundOn = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
		Editor ed = sp.edit();
		ed.putInt("soundon", soundOn);
		ed.commit();
	}
	public boolean isSoundOn() {
		if (soundOn == -1) {
			SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
			soundOn = sp.getInt("soundon", 1);
		}
		return soundOn == 1;
	}
	private int autoCleanWeek  = -1;
	private void loadConfig() {
		// The buffer is sized from available() and filled by one read. Any failure, such as a
		// missing key or bad JSON, is logged, and the fields after the failing key keep their
		// earlier values.
		try (InputStream inputStream = context.getResources().openRawResource(R.raw.app_config)) {
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			String text = EncodingUtils.getString(bytes, "UTF-8");
			JSONObject jsConfig = new JSONObject(text);
			serverUrl = jsConfig.getString("server");
			chinaServerUrl = jsConfig.getString("china_server");
			// The store URL is built from the package name rather than read from the JSON, and is
			// set only if the two server keys before it were read.
			storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			admobKey = jsConfig.getString("admob");
			feedbackUrl = jsConfig.getString("app_feedback");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
