/* Stand-in for the QQ open SDK (Tencent / IUiListener / UiError, here under qq.*), which cannot be had here: only the members the app calls. */
package qq;

public interface QqListener {
    void onComplete(Object response);

    void onError(QqError error);

    void onCancel();
}
