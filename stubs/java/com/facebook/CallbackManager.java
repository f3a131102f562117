/* Stand-in for the Facebook SDK (com.facebook core and share), which is not part of this build: only the members the app calls. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // The stand-in dialog reports its result at once, so nothing comes back here.
                    return false;
                }
            };
        }
    }
}
