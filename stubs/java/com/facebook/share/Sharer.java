/* Stand-in for the Facebook SDK (com.facebook core and share), which is not part of this build: only the members the app calls. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
