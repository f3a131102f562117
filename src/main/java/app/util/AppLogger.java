/*
 * Single lazily created logger that passes info lines to Log.i and error lines to Log.e, under the
 * tag the caller gives.
 */
package app.util;

import android.util.Log;

/** The app's log: info and error lines under a tag, written to the Android log. */
public class AppLogger {
    private static AppLogger instance;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
