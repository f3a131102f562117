package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static talravia.god.father.chinesebible.CloudJobsTest.otherUser;
import static talravia.god.father.chinesebible.CloudJobsTest.until;

import android.content.Context;

import app.bible.data.SyncClock;
import app.bible.data.UserProfile;
import app.net.PeopleManager;
import app.net.RankManager;
import app.net.ServerSession;
import app.reader.RankTracker;
import app.util.AppUtil;
import app.util.FileUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import net.CloudService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CloudServer;

/** The rules the server jobs rest on: the token, the lists the app parses, "fail", reading time. */
@RunWith(RobolectricTestRunner.class)
public class CloudRulesTest {
    CloudServer server;
    String oldBase;
    MyApp app;
    ServerSession session;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        oldBase = System.setProperty("chinesebible.server", server.base());
        app = (MyApp) RuntimeEnvironment.getApplication();
        MyApp.appContext = app;
        FileUtil.rootDir = app.getFilesDir();
        app.deviceId = "dev-1";
        app.cloudService = new CloudService();
        app.settings = new RankTracker();
        app.userSession = new UserProfile();
        session = app.cloudService.session;
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("chinesebible.server", oldBase);
    }

    <T> T await(java.util.function.Consumer<AtomicReference<T>> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result);
        until(() -> result.get() != null);
        return result.get();
    }

    ArrayList<RankManager.RankEntry> ranks(boolean top) throws Exception {
        Object list = await(r -> {
            if (top) session.rank.queryTop(l -> r.set(l == null ? "fail" : l));
            else session.rank.queryRanks(l -> r.set(l == null ? "fail" : l));
        });
        return list instanceof ArrayList ? (ArrayList<RankManager.RankEntry>) list : null;
    }

    @Test
    public void theTokenIsTheOneTheServerChecksAndAFailReplyIsAFailure() throws Exception {
        assertEquals(Boolean.TRUE, await(r -> session.account.login(ok -> r.set(ok))));
        assertTrue(session.account.isLoggedIn());
        String password = server.users.get("dev-1").password;
        assertEquals(AppUtil.md5("dev-1" + password + "TOKEN_SALT_PLACEHOLDER"), session.account.getToken());
        assertEquals(Boolean.TRUE, await(r -> session.rank.updateDuration(42, ok -> r.set(ok))));
        assertEquals(42, server.users.get("dev-1").duration);
        assertFalse(session.rank.isDurationStale());
        assertTrue(session.rank.isQueryStale());

        server.users.get("dev-1").password = "a later login's";
        assertEquals(Boolean.FALSE, await(r -> session.rank.updateDuration(43, ok -> r.set(ok))));
        assertNull(ranks(false));
        assertEquals("fail", await(r -> session.people.fetchPeople(l -> r.set(l == null ? "fail" : l))));
        assertEquals(42, server.users.get("dev-1").duration);
    }

    @Test
    public void rankListsCarryConsecutiveRanksAndBlankMissingPlaces() throws Exception {
        otherUser(server, "u2", "/duration?duration=500", "/location?country=Peru&city=Lima");
        otherUser(server, "u3", "/duration?duration=300");
        await(r -> session.account.login(ok -> r.set(ok)));
        await(r -> session.rank.updateDuration(400, ok -> r.set(ok)));

        for (boolean top : new boolean[] {false, true}) {
            ArrayList<RankManager.RankEntry> list = ranks(top);
            assertEquals(3, list.size());
            assertEquals(3, session.rank.getTotal());
            String[] ids = {"u2", "dev-1", "u3"};
            for (int i = 0; i < 3; i++) {
                assertEquals(ids[i], list.get(i).userId);
                assertEquals(i + 1, list.get(i).rank);
            }
            assertEquals("Peru", list.get(0).country);
            assertEquals("Lima", list.get(0).city);
            assertEquals("", list.get(2).country);
            assertEquals("", list.get(2).city);
        }
    }

    /** On a device that writes decimal commas. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void peopleNearbyKeepTheirPlaceOrABlankOneWithout() throws Exception {
        otherUser(server, "far", "/coord?lati=40.0&longti=116.4", "/location?country=China&city=Beijing", "/duration?duration=60");
        otherUser(server, "near", "/coord?lati=0.5&longti=0.5");
        await(r -> session.account.login(ok -> r.set(ok)));
        assertEquals(Boolean.TRUE, await(r -> session.people.updateCoordinates(ok -> r.set(ok))));
        ArrayList<?> people = await(r -> session.people.fetchPeople(l -> r.set(l)));

        assertEquals(2, people.size());
        java.util.Map<String, PeopleManager.UserInfo> byId = new java.util.HashMap<>();
        for (Object o : people) byId.put(((PeopleManager.UserInfo) o).userId, (PeopleManager.UserInfo) o);
        assertEquals("", byId.get("near").country);
        assertEquals("", byId.get("near").city);
        assertEquals("Beijing", byId.get("far").city);
        assertEquals(60, byId.get("far").duration);
        assertEquals(40.0, byId.get("far").latitude, 1e-9);
    }

    @Test
    public void bibleTabTimeAddsUpInTheEncryptedClockAndOutlivesARestart() throws Exception {
        RankTracker tracker = app.settings;
        tracker.startTiming();
        Thread.sleep(120);
        tracker.stopTiming();
        long first = tracker.clock.getLastTime();
        assertTrue(first >= 120);

        tracker.startTiming();
        Thread.sleep(60);
        tracker.onTimerExpired();
        long atExpiry = tracker.clock.getLastTime();
        assertTrue(atExpiry >= first + 60);
        Thread.sleep(60);
        tracker.stopTiming();
        assertEquals(atExpiry, tracker.getDurationMs());

        String stored = app.getSharedPreferences("reading", Context.MODE_PRIVATE).getString("time", "");
        assertNotEquals(Long.toString(atExpiry), stored);
        RankTracker restarted = new RankTracker();
        assertTrue(restarted.canRank());
        assertEquals(atExpiry, restarted.getDurationMs());

        app.getSharedPreferences("reading", Context.MODE_PRIVATE).edit().putString("time", "edited").commit();
        assertFalse(new RankTracker().canRank());
    }
}
