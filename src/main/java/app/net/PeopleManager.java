/*
 * Downloads the list of other users from the server and uploads this device's latitude and
 * longitude. Each request needs the session's server URL and the account token. If either is
 * missing, the callback gets null or false at once and nothing is sent. Replies come back through
 * TextFetcher: null text (a failed fetch) and "fail" both count as failure, and any other reply
 * also refreshes the cloud status. A user-list reply is parsed from JSON into UserInfo objects,
 * which are handed to the caller.
 */
package app.net;

import talravia.god.father.chinesebible.MyApp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleManager {
    public interface UserListCallback {
        void onList(ArrayList users);
    }

    /**
     * A non-static inner class, so every instance keeps a reference to the PeopleManager that
     * created it.
     */
    public class UserInfo {
        public String userId;
        public String name;
        public String statement;
        public int duration;
        public double latitude;
        public double longitude;
        public String country;
        public String city;
    }

    /**
     * Expects an object whose "users" array holds entries with uId, name, statement, duration,
     * latitude and longitude. If any entry lacks one of these, the error is logged and null is
     * returned instead of a partial list. An empty array gives an empty list.
     */
    private ArrayList parseUserList(String json) {
        try {
            JSONObject data = new JSONObject(json);
            JSONArray array = data.getJSONArray("users");
            int n = array.length();
            ArrayList list = new ArrayList();
            for (int i = 0; i < n; i++) {
                JSONObject j = array.getJSONObject(i);
                UserInfo info = new UserInfo();
                info.userId = j.getString("uId");
                info.name = j.getString("name");
                info.statement = j.getString("statement");
                info.duration = j.getInt("duration");
                info.latitude = j.getDouble("latitude");
                info.longitude = j.getDouble("longitude");
                // country and city are optional; the entry is kept without them
                try {
                    info.country = j.getString("country");
                    // The text "null" becomes an empty string. If country is absent, city is never
                    // read and both stay null. If country is present but city is absent, only city
                    // stays null.
                    if (info.country.equals("null")) info.country = "";
                    info.city = j.getString("city");
                    if (info.city.equals("null")) info.city = "";
                } catch (JSONException ex) {}
                list.add(info);
            }
            return list;
        } catch (JSONException ex) {
            MyApp.logError(ex);
            return null;
        }
    }

    public void fetchPeople(final UserListCallback callback) {
        String baseUrl = MyApp.instance.cloudService.session.getServerUrl();
        if (baseUrl == null) {
            if (callback != null) callback.onList(null);
            return;
        }
        String token = MyApp.instance.cloudService.session.account.getToken();
        if (token == null) {
            if (callback != null) callback.onList(null);
            return;
        }
        String url;
        try {
            // The device id is URL-encoded here, but the token goes in as is because getToken
            // already encodes it.
            url = String.format("%s/getArdPeople?uId=%s&pass=%s",
                baseUrl,
                URLEncoder.encode(MyApp.instance.deviceId, "UTF-8"),
                token);
        } catch (Exception ex) {
            MyApp.logError(ex);
            return;
        }
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                // With no callback the reply is ignored, and the status refresh is skipped too.
                if (callback == null) return;
                if (text == null) {
                    callback.onList(null);
                } else if (text.equals("fail")) {
                    callback.onList(null);
                } else {
                    MyApp.instance.cloudService.status.refresh();
                    // A reply that is not "fail" can still fail to parse, so the callback may
                    // receive null even after the status refresh has run.
                    ArrayList list = parseUserList(text);
                    callback.onList(list);
                }
            }
        });
    }

    public interface CoordCallback {
        void onResult(boolean success);
    }

    public void updateCoordinates(final CoordCallback callback) {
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
        // The user session is updated before the coordinates are read, so the request carries the
        // latest values.
        MyApp.instance.userSession.update();
        double lng = MyApp.instance.userSession.getLongitude();
        double lat = MyApp.instance.userSession.getLatitude();
        TextFetcher fetcher = new TextFetcher();
        String url;
        try {
            // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so a
            // latitude of 31.5 is sent as lati=31.500000.
            url = String.format(Locale.US, "%s/coord?uId=%s&pass=%s&lati=%f&longti=%f",
                baseUrl,
                URLEncoder.encode(MyApp.instance.deviceId, "UTF-8"),
                token,
                lat,
                lng);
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
                    MyApp.instance.cloudService.status.refresh();
                    callback.onResult(true);
                }
            }
        });
    }
}
