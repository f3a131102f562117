/* Stand-in for the QQ open SDK (Tencent / IUiListener / UiError, here under qq.*), which cannot be had here: only the members the app calls. */
package qq;

public class QqError {
    public String errorMessage;

    public QqError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
