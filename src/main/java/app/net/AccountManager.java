/*
 * Handles this device's login with the server and the token that the other managers attach to
 * their requests. The login request carries the device id and an MD5 digest of a fixed key joined
 * with that id. Any reply other than "fail" is kept as the password, and the server URL that was
 * used is written into the shared session. getToken later derives the request token from that
 * password and caches it. When a login fetch gets no reply and isAuto is set, the URL that a
 * gateway returns is tried instead. Every outcome is reported to the single LoginCallback that
 * login stores.
 */
package app.net;

import app.util.AppUtil;

import talravia.god.father.chinesebible.MyApp;

import java.net.URLEncoder;

public class AccountManager {
    /**
     * Cached request token: getToken fills it on first use, and a successful login resets it to
     * null so it is computed again from the new password.
     */
    private String token = null;
    /**
     * The server's reply text from the last successful login. Null means there has been no login
     * yet or logout has run, and getToken then returns null.
     */
    private String password = null;

    public interface LoginCallback {
        void onResult(boolean success);
    }

    /**
     * Only one callback is held, and login replaces it, so the gateway path and retries report to
     * whichever caller logged in last.
     */
    private LoginCallback callback;
    private boolean loggedIn = false;

    private String buildLoginUrl(String serverUrl) {
        String key = "LOGIN_SALT_PLACEHOLDER";
        String uid = MyApp.instance.deviceId;
        // The digest covers the key followed by the device id, while the id itself goes into the
        // query unencoded.
        String encryptKey = AppUtil.md5(key + uid);
        return String.format("%s/login?uId=%s&pass=%s", serverUrl, uid, encryptKey);
    }

    // asks the gateway for the server URL, then logs in there
    private void loginViaGateway() {
        // The reply text arrives unchanged: null means the gateway fetch failed, "fail" means it
        // refused, and any other text is used as the server base URL.
        MyApp.instance.cloudService.urlLoader.fetchServerUrl(new ServerUrlLoader.UrlCallback() {
            @Override
            public void onUrl(String url) {
                if (url == null) {
                    loggedIn = false;
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                if (url.equals("fail")) {
                    loggedIn = false;
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    doLogin(url, false);
                }
            }
        });
    }

    /**
     * isAuto only decides what a missing reply means: with it set the gateway is asked for a URL,
     * otherwise the login fails at once. A "fail" reply fails without any retry.
     */
    private void doLogin(final String serverUrl, final boolean isAuto) {
        String url = buildLoginUrl(serverUrl);
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (text == null) {
                    if (isAuto) {
                        loginViaGateway();
                    } else {
                        loggedIn = false;
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                    return;
                }
                loggedIn = false;
                if (text.equals("fail")) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    // The URL is stored only after a successful reply, and every manager stops
                    // early while the session URL is null.
                    MyApp.instance.cloudService.session.setServerUrl(serverUrl);
                    password = text;
                    token = null;
                    loggedIn = true;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    MyApp.instance.cloudService.status.refresh();
                }
            }
        });
    }

    /**
     * The token is md5(deviceId + password + fixed suffix), URL-encoded and cached. If encoding
     * throws, the error is reported and the raw digest is kept and returned.
     */
    public String getToken() {
        if (token != null) return token;
        if (password == null) return null;
        token = AppUtil.md5(MyApp.instance.deviceId + password + "TOKEN_SALT_PLACEHOLDER");
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception ex) {
            MyApp.reportError(ex, "GetMD5");
        }
        return token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void login(LoginCallback callback) {
        this.callback = callback;
        loggedIn = true;
        SettingsStore.clear();
        String defaultUrl = SettingsStore.base("http://203.0.113.10:33333");
        doLogin(defaultUrl, false);
    }

    public void logout() {
        String serverUrl = MyApp.instance.cloudService.session.getServerUrl();
        if (serverUrl == null) return;
        String token = getToken();
        if (token == null) return;
        MyApp.instance.cloudService.status.clear();
        TextFetcher fetcher = new TextFetcher();
        String url = String.format("%s/logout?uId=%s&pass=%s", serverUrl, MyApp.instance.deviceId, token);
        // The password is dropped before the reply arrives, so the local state is logged out
        // whatever the server answers. The token was already placed into the URL.
        password = null;
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (text == null) return;
                if (!text.equals("fail")) {
                }
            }
        });
    }
}
