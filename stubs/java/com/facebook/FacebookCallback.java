/* Stand-in for the Facebook SDK (com.facebook core and share), which is not part of this build: only the members the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
