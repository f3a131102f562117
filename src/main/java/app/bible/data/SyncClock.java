/*
 * Keeps one accumulated time value, lastTime, stored only in DesCipher-encrypted form under the
 * key "time". open restores it, and setTime, addTime and save keep memory, the json copy and
 * storage in step. setTime changes lastTime and json but writes nothing, so save or saveToPrefs
 * must follow for the value to persist. A separate "request_save" preferences file holds an
 * unencrypted wall-clock stamp, set by saveRequestTime and checked by isStale against a 12-hour
 * window.
 */
package app.bible.data;

import app.util.DesCipher;
import app.util.FileUtil;
import app.util.JsonFileUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import talravia.god.father.chinesebible.MyApp;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the encrypted reading time in SharedPreferences "reading" and in the file "/biblece/c". On
 * open, preferences take priority over the file.
 */
public class SyncClock {

    private DesCipher codec;
    private JSONObject json;


    private final int intervalMs = 12 * 3600000;
    private long      lastTime = 0;
    private boolean   loaded = false;

    /**
     * The default "0" means nothing is stored; otherwise the encrypted string is wrapped in a
     * fresh json so decodeTime reads it the same way as the file.
     */
    private boolean loadFromPrefs() {

        SharedPreferences pref = MyApp.appContext.getApplicationContext()
                .getSharedPreferences("reading", Context.MODE_PRIVATE);

        String time = pref.getString("time", "0");
        if (time.equals("0"))
            return false;

        json = new JSONObject();

        try {
            json.put("time", time);
        }
        catch (JSONException ex) {
            MyApp.logError(ex);
            return false;
        }

        return true;
    }


    /**
     * Decrypts the stored string and parses it as a decimal long into lastTime.
     */
    private boolean decodeTime() {
        try {
            String time = json.getString("time");

            String data = codec.decrypt(time);
            lastTime = Long.parseLong(data);
        }
        catch (JSONException ex) {
            MyApp.logError(ex);
            return false;
        }

        return true;
    }

    /**
     * lastTime 5000 plus 1000 calls setTime(6000).
     */
    public void addTime(long ms) {
        setTime(lastTime + ms);
    }


    public long getLastTime() {
        return lastTime;
    }

    public boolean isLoaded() {
        return loaded;

    }


    public boolean open() {

        // Set before any outcome, so isLoaded is also true after a failed open.
        loaded = true;

        if (null == codec)
            codec = new DesCipher();

        if (loadFromPrefs()) {
            return decodeTime();
        }

        // With neither preferences nor file, json gets the plain "0" placeholder and lastTime
        // keeps its current value.
        if (!FileUtil.exists("/biblece/c")) {
            json = new JSONObject();
            try {
                json.put("time", "0");
            } catch (JSONException ex) {
                MyApp.logError(ex);
            }
            return true;
        }

        json = JsonFileUtil.read("/biblece/c");
        if (null == json)
            return false;

        if (!decodeTime())
            return false;

        return true;
    }


    //save the time to the preferences and write the record file
    public boolean save() {
        // Preferences are written from lastTime and the file from json; the two match once setTime
        // has run after open.
        saveToPrefs();
        FileUtil.makeDirs("/biblece");
        File file = new File(FileUtil.rootDir, "/biblece/c");
        // Removes a directory at the file's path so the write can create the file.
        if (file.exists() && file.isDirectory())
            file.delete();
        return JsonFileUtil.write(json, "/biblece/c");
    }


    public void saveToPrefs() {

        if (null == codec)
            codec = new DesCipher();

        SharedPreferences pref = MyApp.appContext.getApplicationContext()
                .getSharedPreferences("reading", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        String time = Long.toString(lastTime);
        String enc = codec.encrypt(time);

        editor.putString("time", enc);
        editor.commit();
    }

    /**
     * Before open, json is null and only lastTime changes; saveToPrefs still persists it because
     * it encrypts lastTime itself.
     */
    public void setTime(Long time) {

        if (null == codec)
            codec = new DesCipher();

        lastTime = time;
        String data = Long.toString(time);
        String enc = codec.encrypt(data);

        if (null != json) {
            try {
                json.put("time", enc);
            } catch (JSONException ex) {
                MyApp.logError(ex);
            }
        }
    }


    public boolean isStale() {

        SharedPreferences pref = MyApp.appContext.getApplicationContext()
                .getSharedPreferences("request_save", Context.MODE_PRIVATE);

        String lasttime = pref.getString("time", "0");

        if (lasttime.equals("0")) {
            return true;
        }

        long last = Long.parseLong(lasttime);

        // A stamp 13 hours old gives 46800000 > 43200000, so true; a missing stamp also counts as
        // stale.
        return  Calendar.getInstance().getTimeInMillis() - last > 12 * DateUtils.HOUR_IN_MILLIS;

    }

    /**
     * Stores the current wall-clock time as plain text, restarting the window isStale measures.
     */
    public void saveRequestTime() {

        SharedPreferences pref = MyApp.appContext.getApplicationContext()
                .getSharedPreferences("request_save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        String time = Long.toString(Calendar.getInstance().getTimeInMillis());

        editor.putString("time", time);
        editor.commit();
    }
}
