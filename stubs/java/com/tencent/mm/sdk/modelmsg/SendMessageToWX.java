/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
