/*
 * Sends the user's profile fields to the server: name and statement through the changeInfo
 * endpoint, and country and city through the location endpoint. Each call first checks for the
 * session server URL and the account token, builds a GET URL with URL-encoded values, and reports
 * through a ProfileCallback. A null reply or "fail" gives false, and any other reply gives true.
 * syncProfile chains two changeInfo calls, so the statement is sent only after the name update
 * succeeds.
 */
package app.net;

import talravia.god.father.chinesebible.MyApp;

import java.net.URLEncoder;

public class ProfileManager {
    public interface ProfileCallback {
        void onResult(boolean success);
    }

    boolean pending = false;

    /**
     * The field name becomes the query key and both parts are URL-encoded. For example,
     * updateField("name", "Bob Lee", cb) adds &name=Bob+Lee, because URLEncoder turns a space into
     * "+".
     */
    private void updateField(String field, String value, final ProfileCallback callback) {
        String baseUrl = MyApp.instance.cloudService.session.getServerUrl();
        if (baseUrl == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        String token = MyApp.instance.cloudService.session.account.getToken();
        if (token == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            // A missing token refreshes the cloud status as well, which a missing URL does not.
            MyApp.instance.cloudService.status.refresh();
            return;
        }
        TextFetcher fetcher = new TextFetcher();
        String url;
        try {
            url = String.format("%s/changeInfo?uId=%s&pass=%s&%s=%s",
                baseUrl,
                URLEncoder.encode(MyApp.instance.deviceId, "UTF-8"),
                token,
                URLEncoder.encode(field, "UTF-8"),
                URLEncoder.encode(value, "UTF-8"));
        } catch (Exception ex) {
            MyApp.logError(ex);
            return;
        }
        // A successful changeInfo reply does not refresh the status, unlike the reply handling in
        // updateLocation.
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (callback == null) return;
                if (text == null) {
                    callback.onResult(false);
                } else if (text.equals("fail")) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }
        });
    }

    public void updateName(String name, ProfileCallback callback) {
        updateField("name", name, callback);
    }

    public void updateStatement(String statement, ProfileCallback callback) {
        updateField("statement", statement, callback);
    }

    /** Sends the saved name, then the saved statement, so the server holds this user's profile. */
    public void syncProfile(final ProfileCallback callback) {
        // The statement is read before the name request goes out, so the value sent is the one
        // saved at the time of the call.
        final String statement = MyApp.instance.userSession.getSignature();
        updateName(MyApp.instance.userSession.getName(), new ProfileCallback() {
            @Override
            public void onResult(boolean success) {
                // If the name update fails, the chain stops there: the statement is never sent and
                // the caller hears false once.
                if (!success) {
                    if (callback != null) callback.onResult(false);
                    return;
                }
                // The caller's callback is passed on, so it gets exactly one result, and on this
                // path that result belongs to the statement update.
                updateStatement(statement, callback);
            }
        });
    }

    public void updateLocation(String country, String city, final ProfileCallback callback) {
        String baseUrl = MyApp.instance.cloudService.session.getServerUrl();
        if (baseUrl == null) {
            if (callback != null) callback.onResult(false);
            return;
        }
        String token = MyApp.instance.cloudService.session.account.getToken();
        if (token == null) {
            if (callback != null) callback.onResult(false);
            return;
        }
        TextFetcher fetcher = new TextFetcher();
        String url;
        try {
            url = String.format("%s/location?uId=%s&pass=%s&country=%s&city=%s",
                baseUrl,
                URLEncoder.encode(MyApp.instance.deviceId, "UTF-8"),
                token,
                URLEncoder.encode(country, "UTF-8"),
                URLEncoder.encode(city, "UTF-8"));
        } catch (Exception ex) {
            MyApp.logError(ex);
            return;
        }
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (callback == null) return;
                if (text == null) {
                    callback.onResult(false);
                } else if (text.equals("fail")) {
                    callback.onResult(false);
                } else {
                    // Only a successful reply refreshes the status. Failed replies only report
                    // false.
                    MyApp.instance.cloudService.status.refresh();
                    callback.onResult(true);
                }
            }
        });
    }
}
