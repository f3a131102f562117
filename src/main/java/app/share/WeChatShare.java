/*
 * Sends a store link page or a local image through the WeChat SDK: to the timeline when
 * isSameScreen is true, and to a chat session otherwise. register must run first, because api is
 * assigned only there and every other method dereferences it. Each request gets a transaction id
 * made of a type tag followed by the current time in milliseconds.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import app.util.AppUtil;

public class WeChatShare extends ShareBase {
    private IWXAPI api;

    public void register(){
        api = WXAPIFactory.createWXAPI(MyApp.appContext, "YOUR_WECHAT_APP_ID", false);

        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * listener must implement IWXAPIEventHandler, or the cast throws ClassCastException.
     */
    public void handleIntent(Intent intent,Activity listener){
        api.handleIntent(intent, (IWXAPIEventHandler)listener);
    }
    /**
     * For the timeline, the title carries the text itself (btnType, a space, then text when
     * btnType is non-empty) and no description is set. For a chat, the title is the fixed or
     * prefixed title and text goes into description. Example: btnType "" on the timeline gives
     * title = text.
     */
    public void shareWebpage(String text,String btnType,boolean isSameScreen) {
        WXWebpageObject webpage = new WXWebpageObject();
        String url = this.getShareUrl();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if(isSameScreen){
            if(btnType.equals(""))
            {
                msg.title = text;
            }
            else
            {
                msg.title = btnType + " " + text;
            }
        }else{
            if(btnType.equals(""))
            {
                msg.title = MyApp.appContext.getString(R.string.share_title_fixed);
            }
            else
            {
                msg.title = MyApp.appContext.getString(R.string.share_title_prefix) + " " +btnType;
            }
            msg.description = text;
        }

        // The thumbnail is always the bundled drawable, whatever the link.
        Bitmap bmp = BitmapFactory.decodeResource(MyApp.appContext.getResources(), R.drawable.share_thumbnail);
        msg.thumbData = AppUtil.bitmapToPng(bmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isSameScreen ?  SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * For example, "img" at time 12345 gives "img12345", and a null type gives just the time
     * digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type  + System.currentTimeMillis());
    }

    public void shareImage(String imagePath,boolean isSameScreen){
        String path = imagePath;
        Bitmap bmp = BitmapFactory.decodeFile(path);
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Scaled to exactly 150x150, so images that are not square are stretched.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = AppUtil.bitmapToPng(thumb, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isSameScreen ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
