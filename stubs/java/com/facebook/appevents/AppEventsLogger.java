// Stand-in for the Facebook SDK's app-events logger (see the class comment).
package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's app-events logger (the SDK is not part of this build): the
 * app activation that FacebookShare.init reports is only written to the log.
 */
public class AppEventsLogger {
    public static void activateApp(Application application) {
        android.util.Log.i("FacebookStandIn", "app activated: " + application.getPackageName());
    }
}
