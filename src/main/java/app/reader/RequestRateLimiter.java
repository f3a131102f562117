/*
 * Limits attempts to six per rolling day by keeping attempt times in memory and in the private
 * SharedPreferences file antiattack, under keys 1 to 6. The constructor starts with an empty list,
 * so loadTimestamps should run before canAttempt or getRemainingAttempts. recordAttempt appends
 * the current time and writes the list back. The list is emptied only when loadTimestamps finds
 * its oldest time more than a day old.
 */
package app.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import talravia.god.father.chinesebible.MyApp;

import java.util.Calendar;
import java.util.LinkedList;

public class RequestRateLimiter {
    private LinkedList timestamps;
    /**
     * Oldest known attempt time: it starts at construction time, only moves earlier in
     * loadTimestamps, and is set to now on a reset.
     */
    long windowStartMs;
    final String prefsName = "antiattack";
    final long dayMillis = DateUtils.DAY_IN_MILLIS; //一天

    public RequestRateLimiter() {
        timestamps = new LinkedList();

        Calendar cal = Calendar.getInstance();
        windowStartMs = cal.getTimeInMillis();
    }

    /**
     * Writes 0 into all six keys, which loadTimestamps treats as empty slots.
     */
    private void resetStored() {
        timestamps.clear();

        SharedPreferences sharedPrefs = MyApp.instance.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = sharedPrefs.edit();
        int iIndex = 0;
        long lAllowCount = 6;

        while (iIndex < lAllowCount) {
            ++iIndex;
            editPrefs.putLong(Integer.toString(iIndex), 0);
        }
        editPrefs.commit();
    }

    private void saveTimestamps() {
        SharedPreferences sharedPrefs = MyApp.instance.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = sharedPrefs.edit();
        int iCount = timestamps.size();

        for (int i=0; i<iCount; ++i) {
            editPrefs.putLong(Integer.toString(i+1), (long)timestamps.get(i));
        }
        editPrefs.commit();
    }

    public boolean canAttempt() {
        long size = timestamps.size();
        long lAllowCount = 6;
        if (size < lAllowCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Six minus the stored count: 1 after five attempts, 0 after six, and it stays 0 until a
     * reset.
     */
    public int getRemainingAttempts() {
        int size = timestamps.size();
        long lAllowCount = 6;
        return (int) (lAllowCount - size);
    }

    public void loadTimestamps() {
        timestamps.clear();
        SharedPreferences sharedPrefs = MyApp.instance.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        int iIndex = 0;
        long lAllowCount = 6;

        while (iIndex < lAllowCount) {
            ++iIndex;
            long lValue = sharedPrefs.getLong(Integer.toString(iIndex), 0);
            // Zero slots are skipped, so the list holds only real times, in key order.
            if (0 != lValue) {
                if (lValue < windowStartMs) {
                    windowStartMs = lValue;
                }
            }
            if (lValue != 0) {
                timestamps.add(lValue);
            }
        }

        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();

        // If the oldest stored attempt is more than 24 h old, the memory list and all slots are
        // cleared, and the window starts again now.
        if (now - windowStartMs > dayMillis) {
            resetStored();
            windowStartMs = now;
        }
    }

    public void recordAttempt() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();

        timestamps.add(now);
        long lAllowCount = 6;
        // Dropping the head keeps the six most recent times, which saveTimestamps writes back to
        // keys 1 to 6.
        if (timestamps.size() > lAllowCount) {
            timestamps.remove();
        }
        saveTimestamps();
    }
}
