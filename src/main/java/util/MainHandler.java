/*
 * Creates one main-looper Handler on first request and returns that same instance afterwards;
 * synchronized so racing first calls cannot make two.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/** One Handler on the main looper, for posting work to the UI thread. */
public class MainHandler {
    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
