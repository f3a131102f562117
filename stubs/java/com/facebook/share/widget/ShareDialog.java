/* Stand-in for the Facebook SDK (com.facebook core and share), which is not part of this build: only the members the app calls. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each content it is shown (no Facebook app, no network) and reports to the registered
 * callback: success for a link with a URL or photos with a bitmap, an error otherwise.
 */
public class ShareDialog {
    public enum Mode { AUTOMATIC }

    /** The dialog created last, for a test to read what was shared. */
    public static ShareDialog last;

    public final List<ShareContent> shown = new ArrayList<>();
    private FacebookCallback callback;

    public ShareDialog(Activity activity) {
        last = this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
        this.callback = callback;
    }

    public void show(ShareContent content, Mode mode) {
        shown.add(content);
        if (callback == null) return;
        boolean ok;
        if (content instanceof ShareLinkContent) {
            ok = ((ShareLinkContent) content).contentUrl != null;
        } else if (content instanceof SharePhotoContent) {
            ok = !((SharePhotoContent) content).photos.isEmpty()
                    && ((SharePhotoContent) content).photos.get(0).bitmap != null;
        } else {
            ok = false;
        }
        if (ok) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onError(new FacebookException("nothing to share"));
        }
    }

    public ShareContent lastShown() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }
}
