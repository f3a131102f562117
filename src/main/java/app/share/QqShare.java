/*
 * Shares a web link or a local image to QQ chat or Qzone through the Tencent SDK. The four public
 * methods pick the listener and the cflag value (1 for Qzone, 2 for QQ chat), then delegate to
 * sendWebShare or sendImageShare. Those build a parameter Bundle and post the shareToQQ call to
 * the main thread through MainHandler. ensureTencent creates the Tencent instance lazily and keeps
 * it for the life of this object.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

import util.MainHandler;

public class QqShare extends ShareBase {
    /**
     * Created once, with the first activity passed to ensureTencent.
     */
    private Tencent tencent;
    private static String appId = "YOUR_QQ_APP_ID";

    /**
     * The two listeners differ only in the event names they log, so QQ and Qzone results stay
     * apart in the logs.
     */
    public IUiListener qqListener = new IUiListener() {
        @Override
        public void onError(UiError error) {
            Toast.makeText(MyApp.appContext, "onError: "+error.errorMessage, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qq_error", error.errorMessage);
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(MyApp.appContext, R.string.share_succeeded, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qq_suc", MyApp.eventLabel);        }

        @Override
        public void onCancel() {
            Toast.makeText(MyApp.appContext, R.string.share_cancelled, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qq_cancel", MyApp.eventLabel);        }
    };

    public IUiListener qzoneListener = new IUiListener() {
        @Override
        public void onError(UiError error) {
            Toast.makeText(MyApp.appContext, "onError: "+error.errorMessage, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qzone_error", error.errorMessage);
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(MyApp.appContext, R.string.share_succeeded, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qzone_suc", MyApp.eventLabel);        }

        @Override
        public void onCancel() {
            Toast.makeText(MyApp.appContext, R.string.share_cancelled, Toast.LENGTH_LONG).show();
            MyApp.logEvent("share", "share_qzone_cancel", MyApp.eventLabel);        }
    };

    /**
     * Title rule: an empty btnType uses the fixed share title; otherwise the title is the prefix,
     * a space and btnType. For example, btnType "Verse" gives "<prefix> Verse". A null btnType
     * throws NullPointerException at equals.
     */
    private void sendWebShare(String textShare,String btnType,final Activity activity,IUiListener listener,int type){
        ensureTencent(activity);
        final Bundle params = new Bundle();
        String titlePrefix = MyApp.appContext.getString(R.string.share_title_prefix);
        String title;
        if(btnType.equals(""))
        {
            title = MyApp.appContext.getString(R.string.share_title_fixed);
        }
        else
        {
            title = titlePrefix + " " + btnType;
        }

        // The target link comes from ShareBase.getShareUrl, which picks it by MyApp.languageCode.
        String appUrl = this.getShareUrl();
        String imageUrl = "http://pp.myapp.com/ma_icon/0/icon_42292794_1514876768/96";

        params.putString("title", title);
        params.putString("targetUrl", appUrl);
        params.putString("summary", textShare);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", MyApp.appContext.getString(R.string.app_name));
        params.putInt("req_type", 6);
        params.putInt("cflag",type);


        // The call is posted rather than made directly so that it runs on the main thread whatever
        // thread called this. params and activity are final so the Runnable can capture them, and
        // listener is captured as effectively final.
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if(tencent!=null)
                    tencent.shareToQQ(activity, params, listener);
            }
        });
    }

    /**
     * Sends only a local image path with the target link; unlike sendWebShare it sets no title,
     * summary or remote image.
     */
    private void sendImageShare(String  imagePath,final Activity activity,IUiListener listener,int type){
        ensureTencent(activity);
        final Bundle params = new Bundle();
        String appUrl = this.getShareUrl();
        params.putString("targetUrl", appUrl);
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", MyApp.appContext.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag",type);

        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if(tencent!=null)
                    tencent.shareToQQ(activity, params, listener);
            }
        });
    }

    /**
     * Does nothing once tencent exists, so later calls with another activity keep the instance
     * created with the first one.
     */
    public void ensureTencent(Activity activity){
        if(tencent == null)
        tencent = Tencent.createInstance(appId, activity);
    }

    public void shareWebToQzone(String textShare,String btnType,Activity activity){
        sendWebShare(textShare,btnType,activity,qzoneListener,1);
    }
    public void shareWebToQq(String textShare,String btnType,Activity activity){
        sendWebShare(textShare,btnType,activity,qqListener,2);
    }
    public void shareImageToQq(String  imagePath,Activity activity){
        sendImageShare(imagePath,activity,qqListener,2);
    }
    public void shareImageToQzone(String  imagePath,Activity activity){
        sendImageShare(imagePath,activity,qzoneListener,1);
    }
}
