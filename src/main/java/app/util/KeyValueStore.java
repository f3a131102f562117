/*
 * Keeps string settings in two places at once, the app's SharedPreferences and a JSON file, and
 * reads the preferences first, using the file only as a fallback. init must run before use:
 * without it there is no context, so preference reads give null and preference writes are skipped.
 * The json field caches the file's object between calls.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import talravia.god.father.chinesebible.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KeyValueStore
{
	private Context context = null;
	private JSONObject json = null;
	private String jsonFileName = "";
	private String prefsName = "";

	private String readJson(String key) {
		String value = null;
		if (!FileUtil.exists(jsonFileName)) {
			if (json == null) {
				json = new JSONObject();
			}
		} else {
			// Reloads the whole file on every lookup and replaces the cached object; a file that
			// fails to parse leaves json null, and the lookup returns null.
			json = JsonFileUtil.read(jsonFileName);
			if (json == null) {
			} else if (!json.has(key)) {
			} else {
				try {
					value = json.getString(key);
				} catch (JSONException e) {
					MyApp.logError(e);
				}
			}
		}
		return value;
	}

	private String readPref(String key)
	{
		String value = null;
		if (context == null) {
			value = null;
		} else {
			SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// A sentinel default tells a missing key from a stored value; a stored value equal to
			// the sentinel reads as missing.
			String failRet = "fdlh!*#";
			value = sharedPref.getString(key, failRet);
			if (value.equals(failRet)) {
				value = null;
			}
		}
		return value;
	}

	private void writeJson(String key, String value)
	{
		String dir = "/biblece";
		FileUtil.makeDirs(dir); // create dir
		try {
			if (json == null) {
				json = new JSONObject();
			}
			// The cached object is updated and then written out whole, so the file gets every key
			// cached at this point.
			json.put(key, value);
		} catch (Exception ex) {
			MyApp.logError(ex);
		}
		JsonFileUtil.write(json, jsonFileName);
	}

	private void writePref(String key, String value)
	{
		if (context == null) {
		} else {
			SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public void init(Context context, String name, String prefs)
	{
		this.context = context;
		this.jsonFileName = name;
		this.prefsName = prefs;
	}

	/**
	 * Example: a key missing from both stores returns defVal, and a key found only in the file
	 * returns the file's value.
	 */
	public String get(String key, String defVal) {
		String value = readPref(key);
		if (value != null) {
			return value;
		}

		value = readJson(key);
		if (value == null) {
			value = defVal;
		}
		return value;
	}

	public void put(String key, String value) {
		writePref(key, value);
		writeJson(key, value);
	}
}
