/*
 * Checks the bookmark, history, reading-plan and profile stores by writing through one instance
 * and reading back through a fresh one, so each rule must survive the file round trip. Marks are
 * grouped by month and day across years. History is capped while keeping repeats. The plan counts
 * days from its stored start time.
 */
package app.bible.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bible.nav.ChapterIndex;
import app.reader.VerseReference;
import app.util.FileUtil;
import app.util.JsonFileUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talravia.god.father.chinesebible.MyApp;

/** The rules under bookmarks, history, the reading plan and the profile, over their files. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Before
    public void storage() {
        // Roots FileUtil's relative paths, such as "/biblece/history.json", in the test app's
        // files folder before every test.
        FileUtil.rootDir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    /**
     * Every mark here sits on John 3:16 and differs only in text and date, so grouping depends on
     * the date alone.
     */
    private static void mark(MarkStore store, String text, String date) throws Exception {
        MarkStore.Mark m = new MarkStore.Mark();
        m.text = text;
        m.note = "";
        m.book = "John";
        m.chapter = 3;
        m.verses = new ArrayList(Arrays.asList(16));
        m.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        store.saveMark(m);
    }

    /**
     * Renders group i as "month/day:" followed by its marks' texts in order, e.g. "3/5:ac".
     */
    private static String group(MarkStore store, int i) {
        MarkStore.MarkGroup g = (MarkStore.MarkGroup) store.getGroups().get(i);
        StringBuilder s = new StringBuilder(g.month + "/" + g.day + ":");
        for (Object m : g.marks) s.append(((MarkStore.Mark) m).text);
        return s.toString();
    }

    @Test
    public void marksGroupByMonthAndDayNewestFirstAndKeepTheirPlacesInTheFile() throws Exception {
        MarkStore store = new MarkStore();
        assertTrue(store.open());
        mark(store, "a", "2024-03-05");
        mark(store, "b", "2023-12-25");
        mark(store, "c", "2020-03-05");
        mark(store, "d", "2024-03-01");
        // Written to the file, then read back by a new store, so the groups below come from the
        // file.
        store.writeFile();

        MarkStore read = new MarkStore();
        assertTrue(read.open());
        assertEquals(3, read.getGroups().size());
        // Years are ignored: 2024-03-05 and 2020-03-05 share group 3/5. Groups run 12/25, 3/5,
        // 3/1, with the latest month and day first.
        assertEquals("12/25:b", group(read, 0));
        assertEquals("3/5:ac", group(read, 1));
        assertEquals("3/1:d", group(read, 2));
        // All four marks are on John 3:16, and the lookup returns d, the last one saved.
        assertEquals("d", read.findMark("John", 3, 16).text);

        // Index 1 is b, the second mark in file order. Removing it shifts c into position 1 and
        // empties group 12/25. With three marks left, index 3 is out of range and the removal
        // fails.
        assertTrue(read.removeMark(1));
        assertEquals("c", read.getMark(1).text);
        assertEquals(1, read.getMark(1).position);
        assertEquals(2, read.getGroups().size());
        assertEquals("3/5:ac", group(read, 0));
        assertFalse(read.removeMark(3));
        // An earlier month with a later day goes after the later month.
        mark(read, "e", "2024-02-28");
        assertEquals("2/28:e", group(read, 2));
    }

    @Test
    public void profileKeepsTheSavedCountryAndCity() {
        MyApp.appContext = RuntimeEnvironment.getApplication();
        UserProfile saved = new UserProfile();
        saved.country = "Peru";
        saved.city = "Lima";
        saved.saveLocation();
        UserProfile read = new UserProfile();
        assertEquals("Peru", read.getCountry());
        assertEquals("Lima", read.getCity());
    }

    private static VerseReference ref(int verse) {
        VerseReference r = new VerseReference();
        r.book = "Psalms";
        r.chapter = 119;
        r.verse = verse;
        return r;
    }

    @Test
    public void historyKeepsTheLatest80InVisitOrderWithRepeats() {
        HistoryStore history = new HistoryStore();
        assertTrue(history.open());
        // 85 visits over 84 verses, with verse 84 visited twice, against a cap of 80.
        for (int v = 1; v <= 84; v++) history.add(ref(v));
        history.add(ref(84));
        assertEquals(80, history.size());

        HistoryStore read = new HistoryStore();
        assertTrue(read.open());
        assertEquals(80, read.size());
        // The five oldest visits, verses 1 to 5, fall off, and both visits of 84 stay at the end.
        assertEquals(6, read.getItem(0).ref.verse);
        assertEquals(84, read.getItem(78).ref.verse);
        assertEquals(84, read.getItem(79).ref.verse);

        read.clear();
        assertEquals(0, read.size());
        // Clearing deletes the history file, not only the list in memory.
        assertFalse(FileUtil.exists("/biblece/history.json"));

        // Removing a verse visited twice takes its latest visit, in memory and in the file.
        read.add(ref(1));
        read.add(ref(2));
        read.add(ref(1));
        read.remove(ref(1));
        // The earlier visit of verse 1 remains, so the verse is still highlighted.
        assertTrue(read.isHighlighted(ref(1)));
        HistoryStore again = new HistoryStore();
        assertTrue(again.open());
        // The reloaded file keeps that earlier visit and drops the later one, leaving the order 1,
        // 2.
        assertEquals(1, again.getItem(0).ref.verse);
        assertEquals(2, again.getItem(1).ref.verse);
    }

    private static ReadingPlan planStartedDaysAgo(double days, int duration) throws Exception {
        JSONObject json = new JSONObject();
        json.put("duration", duration);
        json.put("range", 1);
        // The start time is set a fractional number of days back, at 86,400,000 ms per day, to
        // probe how days are counted.
        json.put("begin_time", System.currentTimeMillis() - (long) (days * 86400000L));
        json.put("arr_read_chapter", new JSONArray().put(7));
        // The folder is made first so the JSON write has somewhere to go.
        FileUtil.makeDirs("/biblece");
        JsonFileUtil.write(json, "/biblece/readingplan.json");
        ReadingPlan plan = new ReadingPlan();
        assertTrue(plan.load());
        return plan;
    }

    @Test
    public void planCountsDaysFromItsStartAndIsOverdueAfterItsLength() throws Exception {
        ReadingPlan idle = new ReadingPlan();
        assertTrue(idle.load());
        assertFalse(idle.isStarted());
        assertEquals(0, idle.getDaysElapsed());
        assertFalse(idle.isOverdue());
        // A new process before any plan: no plan chapters to find.
        MyApp.instance.readingPlan = idle;
        // Clears the static entries table by reflection, so the lookup runs as if nothing was
        // built yet.
        Field entries = ChapterIndex.class.getDeclaredField("entries");
        entries.setAccessible(true);
        entries.set(null, null);
        assertEquals(-1, ChapterIndex.findEntryIndex("Genesis", 1));
        // A chapter read before any plan is still read at the next start.
        idle.markRead(5);
        ReadingPlan next = new ReadingPlan();
        assertTrue(next.load());
        assertTrue(next.isRead(5));

        // Half a day into a one-day plan is day 1, because counting starts at 1, not 0.
        assertEquals(1, planStartedDaysAgo(0.5, 1).getDaysElapsed());
        ReadingPlan plan = planStartedDaysAgo(9.5, 10);
        // 9.5 days in is day 10 of 10 and still within the plan; at 10.5 days it is day 11 and
        // overdue.
        assertEquals(10, plan.getDaysElapsed());
        assertFalse(plan.isOverdue());
        assertTrue(plan.isRead(7));
        assertEquals(1, plan.getRange());
        assertTrue(planStartedDaysAgo(10.5, 10).isOverdue());

        plan.markRead(8);
        // Starting a new plan drops the chapters read under the old one: both 7 from the file and
        // 8, marked just before.
        assertTrue(plan.start(30, 2));
        assertFalse(plan.isRead(7));
        ReadingPlan read = new ReadingPlan();
        read.load();
        // The restarted plan begins now, so a reload sees day 1 and the new length of 30.
        assertEquals(1, read.getDaysElapsed());
        assertEquals(30, read.getDuration());
        assertFalse(read.isRead(8));
    }

    @Test
    public void planSpreadsItsChaptersEvenlyOverItsDays() {
        // 1189 chapters over 365 days, about 3.26 a day.
        assertEquals(Arrays.asList(0, 2), ChapterIndex.computeRange(1, 365, 1189, 0));
        // These bounds match rounding day × 1189 / 365. Day 1 ends at round(3.26) − 1 = 2, day 2
        // at round(6.52) − 1 = 6, and day 365 at 1188. Day 366 is past the plan and gives null.
        assertEquals(Arrays.asList(3, 6), ChapterIndex.computeRange(2, 365, 1189, 0));
        assertEquals(Arrays.asList(1186, 1188), ChapterIndex.computeRange(365, 365, 1189, 0));
        assertNull(ChapterIndex.computeRange(366, 365, 1189, 0));
    }
}
