/* Stand-in for the WeChat SDK (com.tencent.mm.sdk), which cannot be had here: only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public WXImageObject(Bitmap bitmap) {
    }
}
