/* Stand-in for the QQ open SDK (Tencent / IUiListener / UiError, here under qq.*), which cannot be had here: only the members the app calls. */
package qq;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each share request it is handed (no QQ app, no network) and answers the listener:
 * complete when the request names a target (a web share needs targetUrl and title, an image
 * share imageLocalUrl), an error otherwise.
 */
public class QqApi {
    public final List<Bundle> shared = new ArrayList<>();

    /** The instance created last, for a test to read what was shared. */
    public static QqApi last;

    private QqApi() {
    }

    public static QqApi createInstance(String appId, Activity activity) {
        last = new QqApi();
        return last;
    }

    public void share(Activity activity, Bundle params, QqListener listener) {
        shared.add(params);
        boolean ok = params.getInt("req_type") == 5
                ? params.getString("imageLocalUrl") != null
                : params.getString("targetUrl") != null && params.getString("title") != null;
        if (listener == null) return;
        if (ok) {
            listener.onComplete(params);
        } else {
            listener.onError(new QqError("missing share target"));
        }
    }

    public Bundle lastShared() {
        return shared.isEmpty() ? null : shared.get(shared.size() - 1);
    }
}
