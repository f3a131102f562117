/*
 * Keeps this device's ranking data. It downloads the rank list and the top list, uploads the
 * playing duration, and records when the last query and upload were sent so that callers can
 * throttle them. Every request needs the session server URL and the account token, and reports
 * null or false at once when either is missing. Replies are JSON objects with an optional "total"
 * and a "duration" array, which parseRankJson turns into RankEntry items. The querying and
 * uploading flags stay set while a request is in flight and are cleared in its reply callback, and
 * isQuerying reports either of them.
 */
package app.net;

import talravia.god.father.chinesebible.MyApp;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankManager {
    public interface RankListCallback {
        void onList(ArrayList ranks);
    }

    public static class RankEntry {
        public int rank;
        public String userId;
        public String name;
        public String statement;
        public int duration;
        public String country;
        public String city;
    }

    /**
     * Holds the most recent "total" read from any parsed reply, including top-list replies. It
     * starts at 0 and keeps its value when a reply lacks the key.
     */
    public int total;

    /**
     * The intervals are 300000 ms (five minutes) for queries and 600000 ms (ten minutes) for
     * uploads. Each timestamp starts at minus its interval, so the first staleness check is always
     * true.
     */
    private final int refreshIntervalMs = 300000;
    private long lastQueryTime = -refreshIntervalMs;
    private final int durationIntervalMs = 600000;
    private long lastDurationTime = -durationIntervalMs;

    private boolean querying = false;
    private boolean uploading = false;
    private ArrayList rankList = null;
    private ArrayList topList = null;
    /**
     * Reply callbacks read these fields and not the arguments. A second call made before the first
     * reply replaces the field, and both replies then go to the newer callback.
     */
    private RankListCallback listCallback;
    public interface DurationCallback {
        void onResult(boolean success);
    }

    private DurationCallback durationCallback;

    public RankManager() {
        total = 0;
    }

    private void readTotal(JSONObject data) {
        try {
            total = data.getInt("total");
        } catch (JSONException ex) {
        }
    }

    /**
     * Only the first entry's "rank" is read, and later entries count up from it. For example, a
     * first rank of 41 with three entries gives ranks 41, 42 and 43. The id key here is "uid", and
     * country and city follow the same rules as in the user list. A missing required field makes
     * the method log the error and return null.
     */
    private ArrayList parseRankJson(String json) {
        try {
            JSONObject data = new JSONObject(json);
            readTotal(data);
            JSONArray array = data.getJSONArray("duration");
            int n = array.length();
            ArrayList list = new ArrayList();
            int baseRank = 0;
            for (int i = 0; i < n; i++) {
                JSONObject j = array.getJSONObject(i);
                RankEntry entry = new RankEntry();
                // only the first entry carries its rank; the rest follow consecutively
                if (i == 0) {
                    baseRank = j.getInt("rank");
                    entry.rank = baseRank;
                } else {
                    entry.rank = baseRank + i;
                }
                entry.userId = j.getString("uid");
                entry.name = j.getString("name");
                entry.statement = j.getString("statement");
                entry.duration = j.getInt("duration");
                try {
                    entry.country = j.getString("country");
                    if (entry.country.equals("null")) entry.country = "";
                    entry.city = j.getString("city");
                    if (entry.city.equals("null")) entry.city = "";
                } catch (JSONException ex) {
                }
                list.add(entry);
            }
            return list;
        } catch (JSONException ex) {
            MyApp.logError(ex);
            return null;
        }
    }

    /**
     * True once at least ten minutes have passed since the last upload was sent. The timestamp is
     * set when the request starts, so a failed upload still postpones the next one.
     */
    public boolean isDurationStale() {
        Calendar now = Calendar.getInstance();
        long ts = now.getTimeInMillis();
        return ts - lastDurationTime >= durationIntervalMs;
    }

    /**
     * True once at least 300000 ms have passed since queryRanks last sent a request. For example,
     * a query sent at time t leaves this false until t+300000.
     */
    public boolean isQueryStale() {
        Calendar now = Calendar.getInstance();
        long ts = now.getTimeInMillis();
        return ts - lastQueryTime >= refreshIntervalMs;
    }

    /**
     * Returns the last list that parsed successfully. A failed or malformed reply leaves the
     * earlier list here, and it is null until the first success.
     */
    public ArrayList getRankList() {
        return rankList;
    }

    public int getTotal() {
        return total;
    }

    public boolean isQuerying() {
        return querying || uploading;
    }

    public void queryRanks(RankListCallback callback) {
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
        listCallback = callback;
        querying = true;
        // The time is recorded before the fetch, so a failed query still counts for isQueryStale.
        lastQueryTime = Calendar.getInstance().getTimeInMillis();
        String url = String.format("%s/query?uId=%s&pass=%s", baseUrl, MyApp.instance.deviceId, token);
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                // The flag is cleared before the callback check, so a reply always ends the
                // in-flight state, even when no callback is set.
                querying = false;
                if (listCallback == null) return;
                if (text == null) {
                    listCallback.onList(null);
                } else if (text.equals("fail")) {
                    listCallback.onList(null);
                } else {
                    ArrayList list = parseRankJson(text);
                    // A parse failure keeps the previous rankList, but the callback still receives
                    // null.
                    if (list != null) rankList = list;
                    MyApp.instance.cloudService.status.refresh();
                    listCallback.onList(list);
                }
            }
        });
    }

    public void updateDuration(long durationSeconds, DurationCallback callback) {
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
        // The clock is saved and the status refreshed before the request is sent, so both happen
        // even if the upload then fails.
        MyApp.instance.rankTracker.clock.saveToPrefs();
        MyApp.instance.cloudService.status.refresh();
        durationCallback = callback;
        uploading = true;
        lastDurationTime = Calendar.getInstance().getTimeInMillis();
        // %d formats the long as a plain integer number of seconds, for example duration=3600.
        String url = String.format("%s/duration?uId=%s&pass=%s&duration=%d",
            baseUrl, MyApp.instance.deviceId, token, durationSeconds);
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                uploading = false;
                if (durationCallback == null) return;
                if (text == null) {
                    durationCallback.onResult(false);
                } else if (text.equals("fail")) {
                    durationCallback.onResult(false);
                } else {
                    MyApp.instance.cloudService.status.refresh();
                    durationCallback.onResult(true);
                }
            }
        });
    }

    /**
     * Unlike queryRanks, this leaves the querying flag and lastQueryTime untouched and calls the
     * caller's own callback. A successful parse is stored in topList, and parsing also updates
     * total.
     */
    public void queryTop(final RankListCallback callback) {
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
        String url = String.format("%s/querytop?uId=%s&pass=%s", baseUrl, MyApp.instance.deviceId, token);
        TextFetcher fetcher = new TextFetcher();
        fetcher.fetch(url, new TextFetcher.FetchCallback() {
            @Override
            public void onText(String text) {
                if (callback == null) return;
                if (text == null) {
                    callback.onList(null);
                } else if (text.equals("fail")) {
                    callback.onList(null);
                } else {
                    ArrayList list = parseRankJson(text);
                    if (list != null) topList = list;
                    MyApp.instance.cloudService.status.refresh();
                    callback.onList(list);
                }
            }
        });
    }
}
