/* Stand-in for the QQ open SDK (Tencent / IUiListener / UiError, here under qq.*), which cannot be had here: only the members the app calls. */
package qq;

public class QqError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public QqError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
