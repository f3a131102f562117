/* Stand-in for the Facebook SDK (com.facebook core and share; share classes here under sharecontent/sharedialog/shareresult), which cannot be had here: only the members the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
