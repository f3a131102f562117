/*
 * Caches Amen flags and counts per verse key in one private preferences file, so the screen can
 * show them without a server reply. Every accessor calls init() first, so callers need no setup
 * order beyond MyApp.appContext being set. Keys come from verseKey, and verseNumbers rebuilds a
 * chapter's flags by scanning those keys back. All writes use commit, so they finish before the
 * call returns.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import talravia.god.father.chinesebible.MyApp;

/**
 * Local cache of Amen (like) state: per verse key whether this device said Amen and the last known
 * count. Kept in SharedPreferences "amen" as "l:" + key (boolean) and "c:" + key (int). Verse 0 is
 * the whole chapter.
 */
public class AmenStore {
    /**
     * Null until the first init(); every static method shares this one instance.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so two threads racing on first use open the preferences only once.
     */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = MyApp.appContext.getSharedPreferences("amen", Context.MODE_PRIVATE);
        }
    }

    public static String verseKey(String bookId, int chapter, int verse) {
        // Example: ("John", 3, 16) gives "John:3:16", and verse 0 gives "John:3:0".
        return bookId + ":" + chapter + ":" + verse;
    }

    /** The id LeaderboardActivity sends too: "device_id" in prefs "reading_rank", made once. */
    public static String deviceId() {
        SharedPreferences rank = MyApp.appContext.getSharedPreferences("reading_rank", Context.MODE_PRIVATE);
        String id = rank.getString("device_id", null);
        if (id == null) {
            // Made only when absent and then stored, so every later call returns the same id.
            id = UUID.randomUUID().toString().toLowerCase();
            rank.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static boolean isLiked(String key) {
        init();
        return prefs.getBoolean("l:" + key, false);
    }

    public static void storeLiked(String key, boolean on) {
        init();
        prefs.edit().putBoolean("l:" + key, on).commit();
    }

    public static void storeCount(String key, int count) {
        init();
        prefs.edit().putInt("c:" + key, count).commit();
    }

    /**
     * Keeps the larger of the server count and the stored one, stores it and returns it.
     */
    public static int mergeCount(String key, int remote) {
        init();
        // A missing stored count reads as 0. Remote 3 against stored 5 keeps 5, so the stored
        // count never drops here.
        int merged = Math.max(remote, prefs.getInt("c:" + key, 0));
        storeCount(key, merged);
        return merged;
    }

    /**
     * The verse numbers of the chapter that this device said Amen to (0 = the chapter).
     */
    public static Set<Integer> verseNumbers(String bookId, int chapter) {
        init();
        Set<Integer> result = new HashSet<>();
        // The trailing colon keeps chapter 1 from also matching the keys of chapter 10.
        String prefix = "l:" + bookId + ":" + chapter + ":";
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(prefix) && Boolean.TRUE.equals(e.getValue())) {
                result.add(Integer.parseInt(e.getKey().substring(prefix.length())));
            }
        }
        return result;
    }
}
