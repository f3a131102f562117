/*
 * Shows a reading-time leaderboard with global, country and personal tabs, plus a board of the
 * most-liked verses. All data comes as JSON from a ranking server on background threads and is
 * rendered on the UI thread. Each tab change stores the new scope, clears the screen and calls
 * loadRankings. For ranking tabs that call first uploads this device's accumulated seconds and
 * then fetches the list, and the callbacks drop any result whose captured scope no longer matches
 * the current one. The verses tab merges server counts with AmenStore's local like state and posts
 * like toggles optimistically, while a per-device random id and the display name live in the
 * "reading_rank" preferences shared with the static daily sync.
 */
package talravia.god.father.chinesebible;

import util.AmenStore;
import app.net.SettingsStore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import app.bible.text.Navigator;
import app.reader.VerseTextHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading-time world ranking (Global / Country / Me) and the top-verses board.
 */
public class LeaderboardActivity extends androidx.appcompat.app.AppCompatActivity {

    private ListView listView;
    private TextView rankText;
    private TextView subtitleText;
    private ProgressBar progressBar;
    private TextView globalTab;
    private TextView countryTab;
    private TextView meTab;
    private TextView versesTab;
    /**
     * Flips range between "all" and "week"; its click handler acts only while the verses tab is
     * selected.
     */
    private View weekToggle;
    private TextView iconText;
    private ImageView shareButton;
    /**
     * Current user's entry from the last ranking response, or null when ranking is disabled, the
     * user is unranked, the load failed or the verses tab is shown; shareRank refuses to build a
     * card while it is null.
     */
    private JSONObject myEntry;

    /**
     * One of "global", "country", "me" or "verses"; it starts at "global" so that
     * selectScope("verses") from the launching intent is not ignored as a repeat. Background
     * callbacks compare their captured copy against it.
     */
    private String scope = "global";
    /**
     * Label and total from the last ranking response, kept so the share card repeats the same
     * subtitle as the screen.
     */
    private String scopeLabel = "";
    private int total = 0;
    private String range = "all"; // verses tab: all time vs this week

    /**
     * Book-id-to-name map built on first use; once set it is reused for the activity's lifetime,
     * even if building it stopped part way.
     */
    private Map nameCache;

    /** One row of the ranking list. */
    private static class RankRow {
        int rank;
        String label;       // "Name Flag"
        String duration;    // formatted reading time
        boolean isMe;
    }

    /** One top-verse row for the verses tab. */
    private static class VerseItem {
        int rank;
        String bookId;
        String bookName;    // nameCache lookup, null if unknown
        int chapter, verse;
        int count;          // like count (optimistic)
        boolean liked;      // liked by me (from AmenStore)
        String reference;   // localized reference
        String text;        // verse text in current app language
    }

    // ---- cross-activity entry for the daily reading-time sync ----
    /**
     * Once per calendar day, uploads the accumulated reading seconds to /api/rank.
     */
    public static void syncDailyReadingTime(Context context) {
        // Runs without an activity, so it reads the same "reading_rank" file directly instead of
        // through getPrefs; any failure here or in the thread is swallowed, so callers never see
        // an exception.
        try {
            SharedPreferences prefs = context.getSharedPreferences("reading_rank", MODE_PRIVATE);
            Calendar cal = Calendar.getInstance();
            // Packs the date into one comparable int as year*10000 + month*100 + day; the 7th of
            // March adds 307 to year*10000. Calendar months start at 0, hence the +1.
            int day = cal.get(Calendar.YEAR) * 10000
                    + (cal.get(Calendar.MONTH) + 1) * 100
                    + cal.get(Calendar.DAY_OF_MONTH);
            if (prefs.getInt("last_sync_day", 0) == day) return;
            // The day is recorded before the upload thread starts, and commit writes it
            // synchronously, so a later call on the same day returns early even if the upload
            // fails or finds no seconds to send.
            prefs.edit().putInt("last_sync_day", day).commit();
            new Thread(() -> {
                try {
                    // The tracker reports milliseconds and integer division drops the remainder,
                    // so 1999 ms counts as 1 second and anything under 1000 ms becomes 0, which
                    // skips the upload.
                    long seconds = MyApp.instance != null && MyApp.instance.rankTracker != null
                            ? MyApp.instance.rankTracker.getDurationMs() / 1000L : 0L;
                    if (seconds <= 0) return;
                    // Same prefs file and key as getRankDeviceId, so the daily sync and the activity
                    // always report one device id.
                    String device = prefs.getString("device_id", null);
                    if (device == null) {
                        device = UUID.randomUUID().toString().toLowerCase();
                        prefs.edit().putString("device_id", device).commit();
                    }
                    JSONObject body = new JSONObject();
                    body.put("device", device);
                    body.put("seconds", seconds);
                    body.put("name", prefs.getString("name", ""));
                    body.put("platform", "android");
                    HttpURLConnection http = (HttpURLConnection) new URL(SettingsStore.base("https://ranking.example") + "/api/rank").openConnection();
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    http.setConnectTimeout(10000);
                    http.setReadTimeout(10000);
                    http.setRequestProperty("Content-Type", "application/json");
                    java.io.OutputStream out = http.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Reading the response code makes the request complete; the body itself is not
                    // used.
                    http.getResponseCode();
                    http.disconnect();
                } catch (Exception ignored) {}
            }).start();
        } catch (Exception ignored) {}
    }

    /** Shared like-button render. */
    private void renderLikeButton(TextView button, VerseItem it, int defaultTextColor) {
        // The label is a liked or unliked marker followed by the current count; background and
        // text color switch on the same flag.
        button.setText((it.liked ? "\u2764\ufe0f " : "\ud83e\udd0d ") + it.count);
        button.setBackgroundResource(it.liked ? R.drawable.verse_text_button_selected_bg : R.drawable.verse_text_button_bg);
        button.setTextColor(it.liked ? Color.WHITE : defaultTextColor);
        // Setting the listener on every render replaces the earlier one, so a recycled button only
        // ever toggles the item it currently shows.
        button.setOnClickListener(v -> {
            it.liked = !it.liked;
            // Optimistic update before the server answers; the clamp keeps the count from going
            // negative, e.g. unliking with a stale count of 0 gives max(0, -1) = 0.
            it.count = Math.max(0, it.count + (it.liked ? 1 : -1));
            renderLikeButton(button, it, defaultTextColor);
            // Renders first so the tap shows at once, then toggleAmen stores and posts the new
            // state.
            toggleAmen(it, button, defaultTextColor);
        });
    }

    // ---- device identity ----
    private String getRankDeviceId() {
        SharedPreferences p = getPrefs();
        // Creates a lowercase random UUID on first use and commits it synchronously; this is also
        // called from background threads, and syncDailyReadingTime reads the same key.
        String id = p.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().toLowerCase();
            p.edit().putString("device_id", id).commit();
        }
        return id;
    }

    private String getDisplayName() {
        return getPrefs().getString("name", "");
    }

    /** Regional-indicator flag emoji from a two-letter country code. */
    private String countryFlag(String code) {
        // Returns an empty string for null, wrong-length or non-letter codes, so callers can
        // always append the result.
        if (code == null || code.length() != 2) return "";
        char a = code.toUpperCase(Locale.ROOT).charAt(0);
        char b = code.toUpperCase(Locale.ROOT).charAt(1);
        if (!Character.isLetter(a) || !Character.isLetter(b)) return "";
        // Shifts each letter into the Unicode regional indicator block, where 'A' maps to U+1F1E6;
        // "US" yields the indicators for U and S, which render together as one flag.
        int offset = 0x1F1E6 - 'A';
        return new String(Character.toChars(a + offset)) + new String(Character.toChars(b + offset));
    }

    // ---- network ----

    private JSONObject fetchJson(String url) throws IOException, JSONException {
        // No request method is set, so this is a plain GET; readResponse reads getInputStream,
        // which throws for HTTP error statuses, so callers see those as IOException.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(10000);
        http.setReadTimeout(10000);
        String s = readResponse(http);
        http.disconnect();
        return new JSONObject(s);
    }

    /** Async: refresh my reading time on the server, then fetch the current ranking. */
    private void loadRankings() {
        progressBar.setVisibility(View.VISIBLE);
        // Captured so the result can be matched against scope when it arrives; if the tab changes
        // in the meantime, showRankings or showLoadError discards it.
        String theScope = scope;
        if ("verses".equals(theScope)) {
            loadVerseRankings();
            return;
        }
        new Thread(() -> {
            try {
                // Uploads first so the ranking fetched next already includes this session's
                // seconds; uploadReadingTime swallows its own errors, so a failed upload still
                // lets the fetch run.
                uploadReadingTime();
                JSONObject json = fetchJson(SettingsStore.base("https://ranking.example") + "/api/rank"
                        + "?device=" + getRankDeviceId() + "&scope=" + theScope);
                runOnUiThread(() -> showRankings(json, theScope));
            } catch (Exception e) {
                runOnUiThread(() -> showLoadError(theScope));
            }
        }).start();
    }

    /** Top verses for the current range; like-state comes from AmenStore. */
    private void loadVerseRankings() {
        // Captured so the range label shown is the one the data was fetched for.
        String theRange = range;
        new Thread(() -> {
            try {
                // Initialised on the worker thread before the fetch, ahead of showVerseRankings
                // reading like state and counts from AmenStore on the UI thread.
                AmenStore.init();
                JSONObject json = fetchJson(SettingsStore.base("https://ranking.example") + "/api/amen/top?range=" + theRange);
                runOnUiThread(() -> showVerseRankings(json, theRange));
            } catch (Exception e) {
                runOnUiThread(() -> showLoadError("verses"));
            }
        }).start();
    }

    /** Heart toggle → POST /api/amen. */
    private void toggleAmen(VerseItem it, TextView button, int defaultTextColor) {
        final String bookId = it.bookId;
        final int chapter = it.chapter, verse = it.verse;
        // Snapshot of the state being sent, because the item may be toggled again before the
        // response arrives.
        final boolean on = it.liked;
        final String vkey = AmenStore.verseKey(bookId, chapter, verse);
        // Stored locally before the request, so the like state is kept even when the POST fails,
        // which is silently ignored.
        AmenStore.storeLiked(vkey, on);
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("bookId", bookId);
                body.put("chapter", chapter);
                body.put("verse", verse);
                body.put("device", getRankDeviceId());
                body.put("on", on);
                HttpURLConnection http = (HttpURLConnection) new URL(SettingsStore.base("https://ranking.example") + "/api/amen").openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setConnectTimeout(10000);
                http.setReadTimeout(10000);
                http.setRequestProperty("Content-Type", "application/json");
                java.io.OutputStream out = http.getOutputStream();
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
                String resp = readResponse(http);
                http.disconnect();
                JSONObject json = new JSONObject(resp);
                if (json.has("count")) {
                    int count = json.getInt("count");
                    AmenStore.storeCount(vkey, count);
                    runOnUiThread(() -> {
                        // Applies the server count only if the user has not toggled again since
                        // this request and the activity is still alive; otherwise a slower earlier
                        // response would overwrite a newer optimistic state.
                        if (it.liked == on && !isFinishing()) {
                            it.count = count;
                            renderLikeButton(button, it, defaultTextColor);
                        }
                    });
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** Push my accumulated reading seconds to the server. */
    private void uploadReadingTime() {
        try {
            // Same seconds rule as the daily sync, but with no zero check and no once-a-day limit:
            // it runs on every ranking load and also sends the current display name. It does
            // network I/O, so it must run off the UI thread.
            long seconds = MyApp.instance != null && MyApp.instance.rankTracker != null
                    ? MyApp.instance.rankTracker.getDurationMs() / 1000L : 0L;
            JSONObject body = new JSONObject();
            body.put("device", getRankDeviceId());
            body.put("seconds", seconds);
            body.put("name", getDisplayName());
            body.put("platform", "android");
            HttpURLConnection http = (HttpURLConnection) new URL(SettingsStore.base("https://ranking.example") + "/api/rank").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setConnectTimeout(10000);
            http.setReadTimeout(10000);
            http.setRequestProperty("Content-Type", "application/json");
            java.io.OutputStream out = http.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            http.getResponseCode();
            http.disconnect();
        } catch (Exception ignored) {
        }
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("reading_rank", MODE_PRIVATE);
    }

    private static String readResponse(HttpURLConnection http) throws IOException {
        // readLine strips line terminators and nothing re-adds them, so the result is the body
        // without line breaks, which is enough for JSON parsing.
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                http.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) sb.append(line);
        reader.close();
        return sb.toString();
    }

    // ---- UI ----

    private void showRankings(JSONObject json, String theScope) {
        // Ignore a response for a tab the user has since switched away from.
        if (!theScope.equals(scope)) return;
        progressBar.setVisibility(View.GONE);
        // A missing "enabled" flag counts as disabled; the screen then shows only the disabled
        // message, an empty list and no share button.
        if (!json.optBoolean("enabled", false)) {
            myEntry = null;
            shareButton.setVisibility(View.GONE);
            rankText.setText(R.string.rank_disabled);
            subtitleText.setText("");
            listView.setAdapter(null);
            return;
        }

        JSONObject me = json.optJSONObject("me");
        // optJSONObject returns null for a missing or non-object "me", which takes the not-ranked
        // branch.
        if (me != null && !me.equals(JSONObject.NULL)) {
            rankText.setText(String.format(getString(R.string.rank_my_rank),
                    me.optInt("rank"), formatDuration(me.optLong("seconds"))));
        } else {
            rankText.setText(R.string.rank_not_ranked);
            me = null;
        }
        // Saved for shareRank; the share button is shown only when there is an entry to share.
        myEntry = me;
        shareButton.setVisibility(me != null ? View.VISIBLE : View.GONE);

        // Used only by the country tab, whose label becomes the flag plus the code returned by the
        // server.
        String regionCode = json.optString("country", "");
        if ("global".equals(theScope)) {
            scopeLabel = getString(R.string.rank_scope_global);
        } else if ("me".equals(theScope)) {
            scopeLabel = getString(R.string.rank_tab_me);
        } else {
            scopeLabel = countryFlag(regionCode) + " " + regionCode;
        }
        total = json.optInt("total", 0);
        subtitleText.setText(scopeLabel + " · "
                + String.format(getString(R.string.rank_subtitle_total), total));

        List<RankRow> rows = new ArrayList<>();
        JSONArray top = json.optJSONArray("top");
        if (top != null) {
            for (int i = 0; i < top.length(); i++) {
                JSONObject entry = top.optJSONObject(i);
                if (entry == null) continue;
                RankRow row = new RankRow();
                row.rank = entry.optInt("rank");
                row.isMe = entry.optBoolean("isMe", false);
                String name = entry.optString("name", "");
                // Blank names show as the anonymous label, and the user's own row gets the "me"
                // suffix before the flag is appended.
                if (name.isEmpty()) name = getString(R.string.rank_anonymous);
                if (row.isMe) name = name + getString(R.string.rank_me_tag);
                row.label = name + " " + countryFlag(entry.optString("country", ""));
                row.duration = formatDuration(entry.optLong("seconds"));
                rows.add(row);
            }
        }
        listView.setAdapter(new RankAdapter(rows));

        // Scroll "my rank" into view for the Me tab.
        if ("me".equals(theScope)) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).isMe) {
                    final int pos = i;
                    // Posted so it runs after the new adapter has been laid out; leaving three
                    // rows above keeps some context, e.g. position 10 selects row 7, while
                    // position 1 clamps to 0.
                    listView.post(() -> listView.setSelection(Math.max(0, pos - 3)));
                    break;
                }
            }
        }
    }

    private void showLoadError(String theScope) {
        // Ignore a failure for a tab the user has since switched away from.
        if (!theScope.equals(scope)) return;
        progressBar.setVisibility(View.GONE);
        // Clearing myEntry makes a later share attempt show the not-ranked toast instead of
        // sharing an old entry.
        listView.setAdapter(null);
        myEntry = null;
        shareButton.setVisibility(View.GONE);
        rankText.setText(R.string.rank_error);
        subtitleText.setText("");
    }

    private void showVerseRankings(JSONObject json, String theRange) {
        if (!"verses".equals(scope)) return; // user switched tabs meanwhile
        progressBar.setVisibility(View.GONE);
        // Verse rows have no personal entry, so sharing is turned off on this tab.
        myEntry = null;
        shareButton.setVisibility(View.GONE);
        if (!json.optBoolean("enabled", false)) {
            rankText.setText(R.string.rank_disabled);
            subtitleText.setText("");
            listView.setAdapter(null);
            return;
        }
        String rangeLabel = getString("week".equals(theRange) ? R.string.rank_verse_this_week : R.string.rank_verse_all_time);
        rankText.setText(getString(R.string.rank_tab_verses) + " · " + rangeLabel);
        subtitleText.setText(R.string.rank_first_user_tip);

        Map nameMap = getBookNameMap();
        String language = getLanguageCode();
        List<VerseItem> rows = new ArrayList<>();
        JSONArray top = json.optJSONArray("top");
        if (top != null) {
            for (int i = 0; i < top.length(); i++) {
                JSONObject entry = top.optJSONObject(i);
                if (entry == null) continue;
                VerseItem it = new VerseItem();
                // Falls back to list position plus one when the server omits rank, so the first
                // row becomes #1.
                it.rank = entry.optInt("rank", i + 1);
                it.bookId = entry.optString("bookId", "");
                it.chapter = entry.optInt("chapter");
                it.verse = entry.optInt("verse");
                String vkey = AmenStore.verseKey(it.bookId, it.chapter, it.verse);
                // The server count is passed through AmenStore with the verse key, and the like
                // flag comes only from local storage, so hearts reflect this device's own taps.
                it.count = AmenStore.mergeCount(vkey, entry.optInt("count"));
                it.liked = AmenStore.isLiked(vkey);
                // Null when the server's book id matches no key in the local map; such rows show
                // server text and cannot be opened.
                it.bookName = (String) nameMap.get(it.bookId);
                JSONObject text = entry.optJSONObject("text");
                JSONObject book = entry.optJSONObject("book");
                // Prefer the locally available verse text; fall back to the server's.
                String displayText = null;
                // Local text is tried first and any exception is swallowed; a null or blank result
                // falls back to the server's text in the app language, then its "zh" entry, then
                // an empty string.
                if (it.bookName != null) {
                    try { displayText = VerseTextHelper.getVerseText(it.bookName, it.chapter, it.verse); } catch (Exception ignored) {}
                }
                if (displayText != null && !displayText.trim().isEmpty()) {
                    it.text = displayText.trim();
                } else {
                    it.text = text != null ? text.optString(language, text.optString("zh", "")) : "";
                }
                if (it.bookName != null) {
                    try { it.reference = VerseTextHelper.formatLocalizedReference(it.bookName, it.chapter, it.verse); } catch (Exception ignored) {}
                }
                // The fallback reference uses the server's book name in the app language, then
                // "en", then the raw id; bookId "john" with no book object gives "john 3:16" for
                // chapter 3, verse 16.
                if (it.reference == null) {
                    String bookName = book != null ? book.optString(language, book.optString("en", it.bookId)) : it.bookId;
                    it.reference = bookName + " " + it.chapter + ":" + it.verse;
                }
                rows.add(it);
            }
        }
        // An empty list replaces the tip subtitle with the empty-board message.
        if (rows.isEmpty()) {
            subtitleText.setText(R.string.rank_verse_empty);
            listView.setAdapter(null);
            return;
        }
        listView.setAdapter(new VerseAdapter(rows));
    }

    /** Language key for server-provided text, from the app language. */
    private String getLanguageCode() {
        // displayMode 2 maps to "zhHant", 0 to "zh" and any other value to "en"; these are the
        // keys looked up in the server's text and book objects.
        return MyApp.displayMode == 2 ? "zhHant" : MyApp.displayMode == 0 ? "zh" : "en";
    }

    /** Build the ranking card data for the current user and show the card dialog. */
    private void shareRank() {
        if (myEntry == null) {
            Toast.makeText(this, R.string.rank_not_ranked, Toast.LENGTH_SHORT).show();
            return;
        }
        RankCardRenderer.RankCardData data = new RankCardRenderer.RankCardData();
        data.rank = myEntry.optInt("rank");
        // The name comes from local preferences rather than the server entry, so a name just
        // changed appears even before the ranking reloads.
        String name = getDisplayName();
        if (name.isEmpty()) name = getString(R.string.rank_anonymous);
        // trim drops the trailing space when countryFlag returns an empty string.
        data.text = (name + " " + countryFlag(myEntry.optString("country", ""))).trim();
        data.subtitle = scopeLabel + " · "
                + String.format(getString(R.string.rank_subtitle_total), total);
        data.caption = formatDuration(myEntry.optLong("seconds"));
        String text = String.format(getString(R.string.rank_share_text),
                data.rank, data.caption);
        RankCardRenderer.showCardDialog(this, data, text);
    }

    /** Book id (lower-case, dashed) → book name, built once. */
    private Map getBookNameMap() {
        if (nameCache != null) return nameCache;
        Map map = new HashMap();
        try {
            Vector names = new Vector(), secondary = new Vector();
            // Any exception stops the build but keeps the entries added so far, and that partial
            // or empty map is still cached.
            MyApp.nivBible.getOldTestamentBooks(names, secondary);
            for (Object o : names) {
                String name = (String) o;
                // Keys are trimmed, lowercased with the root locale and have spaces turned into
                // dashes, so "1 John" becomes "1-john", the form compared with the server's book
                // ids.
                map.put(name.trim().toLowerCase(Locale.ROOT).replace(" ", "-"), name);
            }
            MyApp.nivBible.getNewTestamentBooks(names, secondary);
            for (Object o : names) {
                String name = (String) o;
                map.put(name.trim().toLowerCase(Locale.ROOT).replace(" ", "-"), name);
            }
        } catch (Exception ignored) {}
        nameCache = map;
        return map;
    }

    private void styleTab(TextView tab, boolean active, int normalColor) {
        // A resource id of 0 removes the background from inactive tabs.
        tab.setBackgroundResource(active ? R.drawable.rank_tab_selected_bg : 0);
        tab.setTextColor(active ? Color.WHITE : normalColor);
        tab.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void selectScope(String newScope) {
        // Reselecting the current tab does nothing, so tapping it again does not reload.
        if (newScope.equals(scope)) return;
        scope = newScope;
        // Reads the theme's text color for inactive tabs, with a fixed fallback when the attribute
        // is missing; the TypedArray must be recycled after use.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.bibleTextColor});
        int normalColor = ta.getColor(0, Color.rgb(51, 51, 51));
        ta.recycle();
        styleTab(globalTab, "global".equals(scope), normalColor);
        styleTab(countryTab, "country".equals(scope), normalColor);
        styleTab(meTab, "me".equals(scope), normalColor);
        styleTab(versesTab, "verses".equals(scope), normalColor);
        iconText.setText("verses".equals(scope) ? "\u2764\ufe0f" : "\ud83c\udfc6");
        // Old rows, the share button and both texts are cleared first, so results from the
        // previous tab never show while the new load runs.
        listView.setAdapter(null);
        shareButton.setVisibility(View.GONE);
        rankText.setText("");
        subtitleText.setText("");
        loadRankings();
    }

    /** Formats seconds as hours and minutes, e.g. "68 h 45 m". */
    private String formatDuration(long totalSeconds) {
        // Seconds are truncated, not rounded: 4125 s gives 1 hour with 525 s left, i.e. 8 minutes,
        // printed as "1 h 8 m" with the localized labels; under an hour only minutes are shown, so
        // 59 s prints as 0 minutes.
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        String hourLabel = getString(R.string.common_hour_short);
        String minuteLabel = getString(R.string.common_minute_short);
        if (hours > 0) {
            return hours + " " + hourLabel + " " + minutes + " " + minuteLabel;
        }
        return minutes + " " + minuteLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        setTitle(R.string.leaderboard_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = findViewById(R.id.leaderboard_list);
        rankText = findViewById(R.id.my_rank_text);
        subtitleText = findViewById(R.id.leaderboard_subtitle);
        progressBar = findViewById(R.id.leaderboard_progress);
        globalTab = findViewById(R.id.tab_global);
        countryTab = findViewById(R.id.tab_country);
        meTab = findViewById(R.id.tab_me);
        versesTab = findViewById(R.id.tab_verses);
        weekToggle = findViewById(R.id.rank_week_toggle);
        iconText = findViewById(R.id.leaderboard_icon_text);
        shareButton = findViewById(R.id.share_rank_button);

        // Toggling the range reloads the board through loadRankings, which hands off to
        // loadVerseRankings while the verses tab is selected.
        weekToggle.setOnClickListener(v -> {
            if (!"verses".equals(scope)) return;
            range = "all".equals(range) ? "week" : "all";
            loadRankings();
        });

        versesTab.setOnClickListener(v -> selectScope("verses"));
        // Launching with the extra scope "verses" opens straight on the verses board; selectScope
        // starts that load, and the loadRankings call at the end of onCreate loads the
        // then-current scope again.
        if ("verses".equals(getIntent().getStringExtra("scope"))) {
            selectScope("verses");
        }

        shareButton.setOnClickListener(v -> shareRank());
        globalTab.setOnClickListener(v -> selectScope("global"));
        countryTab.setOnClickListener(v -> selectScope("country"));
        meTab.setOnClickListener(v -> selectScope("me"));

        // Initial load for the current scope, which is "global" unless the intent switched it.
        loadRankings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The numeric ids are plain constants, matched again in onOptionsItemSelected.
        MenuItem shareItem = menu.add(0, 43522, 0, R.string.rank_share);
        shareItem.setIcon(android.R.drawable.ic_menu_share);
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 43521, 0, R.string.rank_change_name);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == 43522) {
            shareRank();
            return true;
        }
        if (item.getItemId() == 43521) {
            final EditText input = new EditText(this);
            input.setText(getDisplayName());
            input.setHint(R.string.rank_anonymous);
            // Names are capped at 20 characters in the input and trimmed before saving; an empty
            // name is shown as anonymous.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rank_change_name)
                    .setView(input)
                    .setPositiveButton(R.string.common_ok, (d, w) -> {
                        getPrefs().edit().putString("name", input.getText().toString().trim()).commit();
                        // Outside the verses tab the reload goes through uploadReadingTime, which
                        // sends the new name to the server before the list is fetched.
                        loadRankings();
                    })
                    .setNegativeButton(R.string.common_cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class RankAdapter extends BaseAdapter {
        private final List items;

        RankAdapter(List rows) {
            items = rows;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so ranking rows cannot be tapped or highlighted.
            return false;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Views are recycled through convertView; every text, color and typeface is set below
            // on each call, so a reused view carries nothing over from its previous row.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_item_rank, parent, false);
            }
            RankRow row = (RankRow) items.get(position);

            TextView rankView = view.findViewById(R.id.rank_number);
            TextView nameView = view.findViewById(R.id.rank_name);
            TextView timeView = view.findViewById(R.id.rank_duration);

            rankView.setText("#" + row.rank);
            // The top three ranks get fixed colors, and every other rank gets the theme's text
            // color.
            switch (row.rank) {
                case 1:
                    rankView.setTextColor(0xFFE0A100);
                    break;
                case 2:
                    rankView.setTextColor(0xFF8E9AA6);
                    break;
                case 3:
                    rankView.setTextColor(0xFFB87333);
                    break;
                default:
                    TypedArray ta = getTheme().obtainStyledAttributes(
                            new int[]{R.attr.bibleTextColor});
                    rankView.setTextColor(ta.getColor(0, Color.rgb(51, 51, 51)));
                    ta.recycle();
                    break;
            }
            // The user's own row gets its accent color only outside the top three; a top-three
            // color is kept.
            if (row.isMe && row.rank > 3) {
                rankView.setTextColor(0xFFEA6F3A);
            }

            nameView.setText(row.label);
            nameView.setTypeface(null, (row.rank <= 3 || row.isMe) ? Typeface.BOLD : Typeface.NORMAL);
            timeView.setText(row.duration);

            // The background is set in both cases, so a recycled row that used to be the user's is
            // reset.
            view.setBackgroundColor(row.isMe ? 0x2EEA6F3A : Color.TRANSPARENT);
            return view;
        }
    }

    private class VerseAdapter extends BaseAdapter {
        private final List items;

        VerseAdapter(List rows) {
            items = rows;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_item_rank_verse, parent, false);
            }
            VerseItem it = (VerseItem) items.get(position);

            TextView rankView = view.findViewById(R.id.rank_number);
            TextView refView = view.findViewById(R.id.verse_reference);
            TextView textView = view.findViewById(R.id.verse_text);
            TextView likeButton = view.findViewById(R.id.verse_like_button);

            rankView.setText("#" + it.rank);
            // The theme color is read once per row and used both for ranks beyond three and as the
            // like button's unliked text color.
            TypedArray ta = getTheme().obtainStyledAttributes(new int[]{R.attr.bibleTextColor});
            int normalColor = ta.getColor(0, Color.rgb(51, 51, 51));
            ta.recycle();
            switch (it.rank) {
                case 1: rankView.setTextColor(0xFFE0A100); break;
                case 2: rankView.setTextColor(0xFF8E9AA6); break;
                case 3: rankView.setTextColor(0xFFB87333); break;
                default: rankView.setTextColor(normalColor); break;
            }

            refView.setText(it.reference);
            textView.setText(it.text);

            // Render the shared like button and wire its toggle.
            renderLikeButton(likeButton, it, normalColor);

            // Tap the row → open the chapter at this verse.
            // No-op if the book name is unknown.
            view.setOnClickListener(v -> {
                // A null book name means the id was not found by getBookNameMap, so there is
                // nothing to open.
                if (it.bookName == null) return;
                Navigator.openVerse(it.bookName, it.chapter, it.verse,LeaderboardActivity.this);
                MyApp.logEvent("love", "board_open_verse", MyApp.eventLabel);
                // finish runs after openVerse and the event log, so this activity is removed from
                // the back stack.
                finish();
            });
            return view;
        }
    }
}
