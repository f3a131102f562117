/* Stand-in for the Facebook SDK (com.facebook core and share; share classes here under sharecontent/sharedialog/shareresult), which cannot be had here: only the members the app calls. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        // nothing to set up without the SDK
    }
}
