/*
 * Shares a local image or a fixed store link through the Facebook SDK share dialog, and reports
 * the outcome with a toast and a logged event. init sets up the SDK for the application. Each
 * share call first runs setup, which binds a dialog to the calling activity and registers the
 * result callback on the shared CallbackManager. The hosting activity must pass its
 * onActivityResult through so the SDK can deliver the result to that callback.
 */
package app.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import com.facebook.appevents.AppEventsLogger;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import com.facebook.share.widget.ShareDialog;

import com.facebook.share.Sharer;

public class FacebookShare {

    CallbackManager callbackManager;
    ShareDialog shareDialog;
    Activity dialogActivity;

    public FacebookShare() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * This method is protected, so a subclass can supply another link; shareLink is its only
     * caller here.
     */
    protected String getAppUrl(){
        String appUrl = "https://play.google.com/store/apps/details?id=talravia.god.father.bible";
        return appUrl;
    }

    public void init(Application application)
    {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);
    }

    /**
     * Reports only whether a CallbackManager exists, not whether init ran. The constructor creates
     * one, so this is true right after construction.
     */
    public boolean isInitialized() {
        return callbackManager == null ? false : true;
    }

    public void shareImage(String filePathName,Activity activity){

        setup(activity);

        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap image = BitmapFactory.decodeFile(filePathName);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        // AUTOMATIC lets the SDK choose between the native app dialog and the web dialog.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public void shareLink(Activity activity){
        setup(activity);

        String url = this.getAppUrl();

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setImageUrl(Uri.parse("https://lh3.googleusercontent.com/qAkyld6PCdxgWmE50JBg_Ti6sY2BEEuZl8jcrIzHpzjtC5tKWDykO3gxjxI9fJiBqEI=w300-rw"))
                .build();

        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Without this forwarding, the registered callback is not invoked after the dialog
        // returns.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is bound to the activity passed. Later calls from the same activity reuse it; a
     * call from another activity (or the same screen recreated) binds a new one.
     */
    private void setup(Activity activity)
    {
        if(callbackManager == null){
            callbackManager = CallbackManager.Factory.create();
        }

        if(shareDialog == null || dialogActivity != activity){
            dialogActivity = activity;
            shareDialog = new ShareDialog(activity);
            // The callback logs success, cancel and error under separate event names. On error it
            // shows and logs the SDK's message text.
            shareDialog.registerCallback(callbackManager,new FacebookCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleSuccess((Sharer.Result) result);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(MyApp.appContext, R.string.share_cancelled, Toast.LENGTH_LONG).show();
                    MyApp.logEvent("share", "share_facebook_cancel", MyApp.eventLabel);
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(MyApp.appContext, "onError: "+error.getMessage(), Toast.LENGTH_LONG).show();
                    MyApp.logEvent("share", "share_facebook_error", error.getMessage());
                }

                // A plain method of the anonymous callback, reached only from onSuccess.
                public void handleSuccess(Sharer.Result result) {
                    Toast.makeText(MyApp.appContext, R.string.share_succeeded, Toast.LENGTH_LONG).show();
                    MyApp.logEvent("share", "share_facebook__suc", MyApp.eventLabel);
                }
            });
        }
    }
}
