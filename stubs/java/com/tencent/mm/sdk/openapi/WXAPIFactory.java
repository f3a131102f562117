/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.BaseReq;

import java.util.ArrayList;
import java.util.List;

/** Hands out an api that keeps what it is sent (no WeChat app, no network): sent, lastReq. */
public class WXAPIFactory {
    public static class RecordingApi implements IWXAPI {
        public String appId;
        public boolean registered;
        public final List<BaseReq> sent = new ArrayList<>();

        RecordingApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = appId != null && appId.equals(this.appId);
            return registered;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered) return false;
            sent.add(req);
            return true;
        }

        public BaseReq lastReq() {
            return sent.isEmpty() ? null : sent.get(sent.size() - 1);
        }
    }

    /** The api created last, for a test to read what was shared. */
    public static RecordingApi last;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        last = new RecordingApi(appId);
        return last;
    }
}
