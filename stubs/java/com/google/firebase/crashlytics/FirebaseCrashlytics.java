// Stand-in for the Firebase Crashlytics SDK (com.google.firebase:firebase-crashlytics), which
// needs Google services and a server. It keeps only the members the app calls and writes the
// logged messages and recorded exceptions to the Android log instead of uploading them.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
