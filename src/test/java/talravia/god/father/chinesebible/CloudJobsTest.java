package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.bible.data.SyncClock;
import app.bible.text.BibleTextFragment;
import app.util.AppUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;

/** The server jobs, each from the screen that reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    static final String ME = "android-id-1";
    CloudServer server;
    String oldBase;

    @Before
    public void startServer() throws Exception {
        server = new CloudServer(0);
        oldBase = System.setProperty("chinesebible.server", server.base());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ME);
        // 90.5 s read before this start, kept as SyncClock keeps it
        MyApp.appContext = RuntimeEnvironment.getApplication();
        SyncClock clock = new SyncClock();
        clock.setTime(90500L);
        clock.saveToPrefs();
    }

    @After
    public void stopServer() throws Exception {
        // FileProvider caches its roots per authority, from this test's files dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        server.stop();
        System.setProperty("chinesebible.server", oldBase);
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A request of another device, sent as the app sends it. */
    static String call(String url, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (json != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Another user of the rank server: login, then each "key=value" call. */
    static void otherUser(CloudServer server, String uid, String... calls) throws Exception {
        String password = call(server.base() + "/login?uId=" + uid + "&pass=" + AppUtil.md5("LOGIN_SALT_PLACEHOLDER" + uid), null);
        String token = AppUtil.md5(uid + password + "TOKEN_SALT_PLACEHOLDER");
        for (String c : calls) {
            assertEquals("ok", call(server.base() + c + (c.contains("?") ? "&" : "?") + "uId=" + uid + "&pass=" + token, null));
        }
    }

    /** The app started, once its start-up login and sync have reached the server. */
    MainActivity started() throws Exception {
        MainActivity main = StartApp.launch();
        until(() -> MyApp.instance.cloudService.status.isOnline() && server.users.containsKey(ME) && server.users.get(ME).duration == 90);
        return main;
    }

    static <T extends Activity> T open(MainActivity main, int tab, int button, Class<T> type) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String popupText(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void startLogsInAndSendsProfileAndReadingTime() throws Exception {
        started();
        until(() -> !server.users.get(ME).statement.isEmpty());
        assertTrue(MyApp.instance.cloudService.session.account.isLoggedIn());
        assertEquals(MyApp.instance.userSession.getName(), server.users.get(ME).name);
        assertEquals(MyApp.instance.userSession.getSignature(), server.users.get(ME).statement);
    }

    @Test
    public void myRankUploadsTimeAndListsRanks() throws Exception {
        otherUser(server, "u2", "/duration?duration=500", "/changeInfo?statement=Psalm+23", "/location?country=Peru&city=Lima");
        RankActivity rank = open(started(), R.id.me_tab, R.id.rank, RankActivity.class);
        ListView list = rank.findViewById(R.id.rankList);
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals(MyApp.instance.settings.getDurationMs() / 1000, server.users.get(ME).duration);
        shadowOf(list).performItemClick(1);
        assertEquals("Psalm 23", popupText(R.id.user_signature));
        assertEquals("Lima", popupText(R.id.user_city));
    }

    @Test
    public void top20ListsTheServersTop() throws Exception {
        otherUser(server, "u2", "/duration?duration=500", "/changeInfo?statement=Amen");
        otherUser(server, "u3", "/duration?duration=9000", "/changeInfo?statement=Hallelujah");
        TopRankActivity top = open(started(), R.id.me_tab, R.id.top20, TopRankActivity.class);
        ListView list = top.findViewById(R.id.lv_TopRankList);
        until(() -> list.getAdapter().getCount() == 4);
        shadowOf(list).performItemClick(1);
        assertEquals("Hallelujah", popupText(R.id.tv_profileName));
        shadowOf(list).performItemClick(2);
        assertEquals("Amen", popupText(R.id.tv_profileName));
    }

    @Test
    public void leaderboardRanksSharesTheCardAndChangesTheName() throws Exception {
        call(server.base() + "/api/rank", "{\"device\":\"d2\",\"seconds\":7200,\"name\":\"Anna\"}");
        LeaderboardActivity board = open(started(), R.id.me_tab, R.id.leaderboard, LeaderboardActivity.class);
        ListView list = board.findViewById(R.id.leaderboard_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rank_name);
        assertTrue(first.getText().toString().startsWith("Anna"));
        TextView myRank = board.findViewById(R.id.my_rank_text);
        assertTrue(myRank.getText().toString(), myRank.getText().toString().startsWith("My rank: #2 (1 "));

        board.findViewById(R.id.tab_me).performClick();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        board.findViewById(R.id.share_rank_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent chooser = shadowOf(board).getNextStartedActivity();
        Uri png = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(png.toString(), png.toString().endsWith("rank_card.png"));

        shadowOf(board).clickMenuItem(43521);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("Ruth ");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "Ruth".equals(server.readers.get(util.AmenStore.deviceId()).name));
    }

    @Test
    public void amenInTheBibleTabAndOnTheLeaderboardIsOneDevicesAmen() throws Exception {
        call(server.base() + "/api/amen", "{\"bookId\":\"genesis\",\"chapter\":1,\"verse\":1,\"device\":\"d2\",\"on\":true}");
        MainActivity main = started();
        BibleTextFragment text = main.bibleFragment.getTextFragment();
        // scrolled to the chapter's end: the counts load and the chapter's Amen button shows
        text.verseList.setSelection(text.verseList.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView chapterAmen = text.verseList.findViewById(R.id.recom_btn);
        until(() -> chapterAmen.getVisibility() == View.VISIBLE);
        chapterAmen.performClick();
        text.setAmenVerses(Arrays.asList(3));
        until(() -> server.amens.containsKey("genesis:1:0") && server.amens.containsKey("genesis:1:3"));
        until(() -> chapterAmen.getText().toString().endsWith("1"));

        LeaderboardActivity board = open(main, R.id.me_tab, R.id.leaderboard, LeaderboardActivity.class);
        ListView list = board.findViewById(R.id.leaderboard_list);
        board.findViewById(R.id.tab_verses).performClick();
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        board.findViewById(R.id.rank_week_toggle).performClick();
        until(() -> ((TextView) board.findViewById(R.id.my_rank_text)).getText().toString()
                .contains(board.getString(R.string.rank_verse_this_week)) && list.getAdapter() != null);
        TextView other = list.getAdapter().getView(0, null, list).findViewById(R.id.verse_like_button);
        TextView mine = list.getAdapter().getView(1, null, list).findViewById(R.id.verse_like_button);
        assertEquals("\ud83e\udd0d 1", other.getText().toString());
        assertEquals("\u2764\ufe0f 1", mine.getText().toString());
        mine.performClick();
        // the board's toggle takes back this device's Amen from the Bible tab
        until(() -> server.amens.get("genesis:1:3").isEmpty());
    }

    /** People nearby asks for the location first; the answer goes to the screen as on a device. */
    static AroundPeopleActivity openPeopleNearby(MainActivity main, boolean grant) {
        AroundPeopleActivity people = open(main, R.id.me_tab, R.id.around_people, AroundPeopleActivity.class);
        ShadowActivity.PermissionsRequest ask = shadowOf(people).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.requestedPermissions[0]);
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        people.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return people;
    }

    @Test
    public void peopleNearbyAsksForTheLocationUploadsItAndListsUsers() throws Exception {
        otherUser(server, "u2", "/coord?lati=31.2&longti=121.5", "/changeInfo?statement=Grace", "/location?country=China&city=Shanghai");
        MainActivity main = started();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        AroundPeopleActivity people = openPeopleNearby(main, true);
        ListView list = people.findViewById(R.id.result_list);
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals(31.23, server.users.get(ME).latitude, 1e-6);
        assertEquals(121.47, server.users.get(ME).longitude, 1e-6);
        shadowOf(list).performItemClick(0);
        assertEquals("Grace", popupText(R.id.statement));
        assertEquals("Shanghai", popupText(R.id.city));
    }

    @Test
    public void peopleNearbyClosesItsDialogWhileTheStartLoginIsStillWaiting() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("chinesebible.server", "http://127.0.0.1:" + silent.getLocalPort());
            AroundPeopleActivity people = openPeopleNearby(StartApp.launch(), false);
            Dialog loading = ShadowDialog.getLatestDialog();
            until(() -> !loading.isShowing());
            assertEquals(View.VISIBLE, people.findViewById(R.id.loading_text).getVisibility());
        }
    }

    @Test
    public void nameIsCheckedSentSavedAndShownInSettings() throws Exception {
        MainActivity main = started();
        main.findViewById(R.id.thirdTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.firstRow).performClick();
        Intent edit = shadowOf(main).peekNextStartedActivityForResult().intent;

        String[][] refused = {{"", main.getString(R.string.tips_input_empty)},
                {"A name far longer than twenty", main.getString(R.string.tips_input_large_than_20)}};
        for (String[] r : refused) {
            ValueSettingActivity value = Robolectric.buildActivity(ValueSettingActivity.class, edit).setup().get();
            value.valueInput.setText(r[0]);
            shadowOf(value).clickMenuItem(R.id.valuesetting_save);
            assertTrue(value.isFinishing());
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }

        ValueSettingActivity value = Robolectric.buildActivity(ValueSettingActivity.class, edit).setup().get();
        value.valueInput.setText("Ruth");
        shadowOf(value).clickMenuItem(R.id.valuesetting_save);
        until(value::isFinishing);
        assertEquals("Ruth", server.users.get(ME).name);
        assertEquals("Ruth", MyApp.instance.userSession.getName());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(value).getResultIntent());
        assertEquals("Ruth", ((TextView) main.findViewById(R.id.first_row_value)).getText().toString());
    }
}
