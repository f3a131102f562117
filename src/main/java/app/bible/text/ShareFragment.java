/*
 * Shows a share panel whose buttons send either a text share or a screenshot to a target,
 * depending on whether a screenshot path is set. setShareContent stores title and text and clears
 * the path, so setScreenshotPath must be called after it to get screenshot mode. onCreateView
 * captures the host activity weakly and wires each button. Every click handler first returns when
 * that activity is gone, then logs under "share" or "screenshot_share" and closes the panel that
 * matches the mode.
 */
package app.bible.text;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.lang.ref.WeakReference;

public class ShareFragment extends AnimatedFragment {
    /**
     * Set in onCreateView and null before it. It is held weakly so the fragment does not keep the
     * activity alive, which is why each handler checks get() before using it.
     */
    private WeakReference activityRef;
    /**
     * Starts empty, but setShareContent may store null, which the "more" handler tolerates by
     * checking the title for null.
     */
    private String shareTitle = "";
    private String shareText = "";
    /**
     * Null means text mode; any non-null value sends every handler down its screenshot branch.
     */
    private String screenshotPath = null;
    /**
     * The button fields are assigned only by the init methods, which need the inflated view from
     * onCreateView.
     */
    private RadioButton facebookButton;
    private RadioButton wechatMomentsButton;
    private RadioButton wechatFriendButton;
    private RadioButton qzoneButton;
    private RadioButton qqButton;
    private RadioButton weiboButton;
    private RadioButton moreButton;

    private void initFacebookButton(View view) {
        facebookButton = (RadioButton) view.findViewById(R.id.share_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cleared reference ends the click silently; the panel is not closed because
                // there is no activity to close it on.
                if (activityRef.get() == null) {
                    return;
                }
                // Text mode closes the share panel, while screenshot mode closes the screenshot
                // panel instead.
                if (screenshotPath == null) {
                    MyApp.logEvent("share", "Open_facebook", MyApp.eventLabel);
                    // The stored activity is a MainActivity, so the cast to Activity always holds.
                    MyApp.instance.facebookShare.shareLink((Activity) activityRef.get());
                    ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
                } else {
                    MyApp.logEvent("screenshot_share", "Open_facebook", MyApp.eventLabel);
                    MyApp.instance.facebookShare.shareImage(screenshotPath, (Activity) activityRef.get());
                    ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
                }
            }
        });
    }

    private void initQqButton(View view) {
        qqButton = (RadioButton) view.findViewById(R.id.share_qq);
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity check and mode choice live in shareToQq, not in the listener.
                shareToQq();
            }
        });
    }

    private void initQzoneButton(View view) {
        qzoneButton = (RadioButton) view.findViewById(R.id.share_qzone);
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the QQ button, delegating to shareToQzone.
                shareToQzone();
            }
        });
    }

    private void initMoreButton(View view) {
        moreButton = (RadioButton) view.findViewById(R.id.share_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() == null) {
                    return;
                }
                // In screenshot mode this button opens no chooser and only dismisses the
                // screenshot panel.
                if (screenshotPath != null) {
                    ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
                    return;
                }

                // The text combines title and link. For example, title "John 3:16" with link L
                // gives "John 3:16\n\nL". With no link the title alone is used, and with neither
                // the app_message string is used.
                String text = buildAppLink();
                String title = shareTitle;
                if (title != null && !title.isEmpty() && text != null && !text.isEmpty()) {
                    text = title + "\n\n" + text;
                } else if (text == null || text.isEmpty()) {
                    if (title != null && !title.isEmpty()) {
                        text = title;
                    } else {
                        text = ((MainActivity) activityRef.get()).getString(R.string.app_message);
                    }
                }

                // A plain-text ACTION_SEND lets any installed app that accepts text appear in the
                // chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");

                Intent chooserIntent = Intent.createChooser(sendIntent, ((MainActivity) activityRef.get()).getString(R.string.app_share));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity can handle the chooser, the error is reported and no share event
                // is logged. The panel is closed in either case.
                try {
                    ((MainActivity) activityRef.get()).startActivity(chooserIntent);
                    MyApp.logEvent("share", "Open_system_share", MyApp.eventLabel);
                } catch (ActivityNotFoundException e) {
                    MyApp.reportError(e, "ShareFragment InitBtnShareMore");
                }
                ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
            }
        });
    }

    private void initWechatMomentsButton(View view) {
        wechatMomentsButton = (RadioButton) view.findViewById(R.id.share_wechatmoments);
        wechatMomentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() == null) {
                    return;
                }
                if (screenshotPath == null) {
                    MyApp.logEvent("share", "Open_WX_Circle", MyApp.eventLabel);
                    // The two WeChat handlers differ only in the boolean passed: true here from
                    // the Moments button, false from the friend button.
                    MyApp.instance.weChatShare.shareWebpage(shareText, shareTitle, true);
                    ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
                } else {
                    MyApp.logEvent("screenshot_share", "Open_WX_Circle", MyApp.eventLabel);
                    MyApp.instance.weChatShare.shareImage(screenshotPath, true);
                    ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
                }
            }
        });
    }

    private void initWechatFriendButton(View view) {
        wechatFriendButton = (RadioButton) view.findViewById(R.id.share_wechat);
        wechatFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() == null) {
                    return;
                }
                if (screenshotPath == null) {
                    MyApp.logEvent("share", "Open_WX_Friend", MyApp.eventLabel);
                    // False marks the friend target, the counterpart of the true passed by the
                    // Moments handler.
                    MyApp.instance.weChatShare.shareWebpage(shareText, shareTitle, false);
                    ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
                } else {
                    MyApp.logEvent("screenshot_share", "Open_WX_Circle", MyApp.eventLabel);
                    MyApp.instance.weChatShare.shareImage(screenshotPath, false);
                    ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
                }
            }
        });
    }

    private void initWeiboButton(View view) {
        weiboButton = (RadioButton) view.findViewById(R.id.share_weibo);
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef.get() == null) {
                    return;
                }
                if (screenshotPath == null) {
                    // This handler logs the event and closes the panel without calling a share
                    // helper.
                    MyApp.logEvent("share", "Open_weibo", MyApp.eventLabel);
                    ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
                } else {
                    MyApp.logEvent("screenshot_share", "Open_WX_Circle", MyApp.eventLabel);
                    ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
                }
            }
        });
    }

    /**
     * Builds a store-page link from the running package name. When the activity reference is
     * cleared it falls back to a fixed package id, so the result is non-empty in both branches.
     */
    private String buildAppLink() {
        MainActivity activity = ((MainActivity) activityRef.get());
        if (activity != null) {
            return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        } else {
            return "https://play.google.com/store/apps/details?id=talravia.god.father.bible";
        }
    }

    /**
     * Shared by the QQ listener: text mode sends title and text as a web share, while screenshot
     * mode sends the image file.
     */
    private void shareToQq() {
        if (activityRef.get() == null) {
            return;
        }
        if (screenshotPath == null) {
            MyApp.logEvent("share", "Open_QQ_Friend", MyApp.eventLabel);
            MyApp.instance.qqShare.shareWebToQq(shareText, shareTitle, (Activity) activityRef.get());
            ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
        } else {
            MyApp.logEvent("screenshot_share", "Open_WX_Circle", MyApp.eventLabel);
            MyApp.instance.qqShare.shareImageToQq(screenshotPath, (Activity) activityRef.get());
            ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
        }
    }

    /**
     * Mirrors shareToQq but targets the Qzone methods of the same helper.
     */
    private void shareToQzone() {
        if (activityRef.get() == null) {
            return;
        }
        if (screenshotPath == null) {
            MyApp.logEvent("share", "Open_QZone", MyApp.eventLabel);
            MyApp.instance.qqShare.shareWebToQzone(shareText, shareTitle, (Activity) activityRef.get());
            ((MainActivity) activityRef.get()).showSharePanel(false, "", "");
        } else {
            MyApp.logEvent("screenshot_share", "Open_WX_Circle", MyApp.eventLabel);
            MyApp.instance.qqShare.shareImageToQzone(screenshotPath, (Activity) activityRef.get());
            ((MainActivity) activityRef.get()).showScreenshotSharePanel(false, null);
        }
    }

    /**
     * Switches to screenshot mode without touching title or text. A later setShareContent call
     * resets the path to null.
     */
    public void setScreenshotPath(String path) {
        screenshotPath = path;
    }

    /**
     * Clearing the path here puts the fragment back in text mode even if a screenshot had been set
     * earlier.
     */
    public void setShareContent(String text, String title) {
        shareTitle = title;
        shareText = text;
        screenshotPath = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // Without getActivity() no view is created and no button is wired.
        if (getActivity() == null) {
            // Returning null leaves the fragment without a view, and activityRef stays unset.
            return null;
        }
        // The reference is renewed on each view creation. The cast throws ClassCastException if
        // the host is not a MainActivity.
        activityRef = new WeakReference<>((MainActivity) getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_share_panel, container, false);
        // The layout must contain all seven button ids, since each init calls setOnClickListener
        // on the found view and a missing id would throw NullPointerException.
        initFacebookButton(view);
        initWechatMomentsButton(view);
        initWechatFriendButton(view);
        initQzoneButton(view);
        initQqButton(view);
        initWeiboButton(view);
        initMoreButton(view);
        return view;
    }
}
