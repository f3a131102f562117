/*
 * Holds a reading plan (a length in days, a range value and a start time) plus the set of chapter
 * numbers read, all mirrored in /biblece/readingplan.json. load must run first, because it creates
 * the readChapters map that isRead and markRead use and fills it from "arr_read_chapter". start
 * begins a plan, clearing the read list and stamping begin_time. setPlan changes only duration and
 * range, and markRead appends one chapter and saves. A beginTime of 0 means no plan has started,
 * which getDaysElapsed, isOverdue and isStarted all test.
 */
package app.bible.data;

import android.text.format.DateUtils;

import app.util.FileUtil;
import app.util.JsonFileUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadingPlan {

    private int duration;
    private int range;
    private JSONObject json;
    private long beginTime;
    private HashMap readChapters;

    public ReadingPlan() {
        // Defaults are a 180-day plan with range 0 and no start.
        duration = 180;
        range = 0;
        beginTime = 0;
    }


    /**
     * Leaves json holding just an empty read-chapter array, so markRead can append before any plan
     * exists.
     */
    private void createEmpty() {
        json = new JSONObject();

        JSONArray arr = new JSONArray();
        try {
            json.put("arr_read_chapter", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //load from the file and init read chapters map
    public boolean load() {
        readChapters = new HashMap();

        if (!FileUtil.exists("/biblece/readingplan.json")) {
            createEmpty();
            return true;
        }

        json = JsonFileUtil.read("/biblece/readingplan.json");
        if (null == json)
            return false;

        // A file written before any plan was set (createEmpty, then markRead) has no duration,
        // range or begin_time, so those keep the constructor defaults. A missing array stops
        // parsing, yet load still returns true.
        try {

            duration = json.optInt("duration", duration);
            range = json.optInt("range", range);
            beginTime = json.optLong("begin_time", beginTime);

            JSONArray arr = json.getJSONArray("arr_read_chapter");
            int i;
            int len = arr.length();
            Integer chapter;
            for (i = 0; i < len; i ++) {
                // Each array value becomes a map key, so duplicates from repeated markRead calls
                // collapse into one.
                chapter = (Integer) arr.get(i);
                readChapters.put(chapter, true);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }


    public boolean save() {

        FileUtil.makeDirs("/biblece");
        return JsonFileUtil.write(json, "/biblece/readingplan.json");

    }

    //init or update the plan params
    public boolean setPlan(int days, int range, boolean saveFile) {

        try {
            if (null == json)
                return false;

            // Nonpositive days return false before json or the fields change; range is taken
            // unchecked.
            if (days <= 0)
                return false;

            json.put("duration", days);
            json.put("range", range);

            this.duration = days;
            this.range = range;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (saveFile)
            save();

        return true;
    }


    public int getDaysElapsed() {

        if (0 == beginTime)
            return 0;

        long diff = System.currentTimeMillis() - beginTime;

        // The start day counts as day 1: 36 hours after beginTime gives 129600000 / 86400000 = 1,
        // plus 1 = 2.
        return  (int)(diff / DateUtils.DAY_IN_MILLIS + 1);
    }


    public int getRange() {
        return range;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRead(int chapter) {
        return readChapters.get(chapter) != null;
    }

    public boolean isOverdue() {
        if (0 == beginTime)
            return false;

        // With duration 180, day 181 is the first overdue day.
        return getDaysElapsed() > duration;
    }

    public boolean isStarted() {
        return 0 != beginTime;
    }


    //update the readChapters map and plan file
    public void markRead(int chapter) {
        // The map changes before the json check, so with no json the chapter counts as read in
        // memory only.
        readChapters.put(chapter, true);

        if (null == json)
            return;

        try {
            JSONArray arr = json.getJSONArray("arr_read_chapter");

            // Appended even if already listed, and the file is saved on every call.
            arr.put(arr.length(), chapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        save();
    }


    public boolean start(int days, int range) {

        try {

            if (null == json)
                json = new JSONObject();

            if (days <= 0)
                return false;

            // json was ensured above, so setPlan does not return false on null; its own save is
            // suppressed because save runs once at the end.
            setPlan(days, range, false);
            long now = System.currentTimeMillis();

            json.put("begin_time", now);
            beginTime = now;

            // A fresh array and a cleared map drop the previous plan's read chapters.
            JSONArray arr = new JSONArray();
            json.put("arr_read_chapter", arr);
            if (null != readChapters)
                readChapters.clear();

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        save();
        return true;
    }
}
