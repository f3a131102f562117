/* Stand-in for the QQ open SDK (com.tencent.tauth: Tencent, IUiListener, UiError), which cannot be had here: only the members the app calls. */
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each share request it is handed (no QQ app, no network) and answers the listener:
 * complete when the request names a target (a web share needs targetUrl and title, an image
 * share imageLocalUrl), an error otherwise.
 */
public class Tencent {
    public final List<Bundle> shared = new ArrayList<>();

    /** The instance created last, for a test to read what was shared. */
    public static Tencent last;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Activity activity) {
        last = new Tencent();
        return last;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared.add(params);
        boolean ok = params.getInt("req_type") == 5
                ? params.getString("imageLocalUrl") != null
                : params.getString("targetUrl") != null && params.getString("title") != null;
        if (listener == null) return;
        if (ok) {
            listener.onComplete(params);
        } else {
            listener.onError(new UiError("missing share target"));
        }
    }

    public Bundle lastShared() {
        return shared.isEmpty() ? null : shared.get(shared.size() - 1);
    }
}
