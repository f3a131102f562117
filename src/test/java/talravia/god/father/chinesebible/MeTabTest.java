/*
 * Tests the Me tab's screens: bookmarks grouped by date, highlights, reading history, the golden
 * verse, the home screen widget, and the reading plan editor with its header in the Bible tab.
 * start launches the app and selects the Me tab before every test. open taps a button, checks
 * which activity it started and builds that activity. opensBibleAt checks a request to show the
 * Bible tab at a given book and chapter. The stores are app statics, so data a test writes is what
 * the screens it opens read back; writes that land later are polled for.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bible.data.MarkStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab's jobs, each started from its button as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Launched fresh in start before each test and used by the helpers to reach the Me tab's
     * fragment.
     */
    private MainActivity main;

    @After
    public void finishSaves() throws Exception {
        StartApp.finishSaves();
    }

    @Before
    public void start() throws Exception {
        // The stores are app statics: each test starts them again from its own fresh files.
        MyApp.bookmarks = null;
        main = StartApp.launch();
        // The click plus idle shows meFragment, so its view exists when open looks up buttons in
        // it.
        main.findViewById(R.id.me_tab).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a Me tab button and returns the screen it opens, built and shown. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        main.meFragment.getView().findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checks the started class before building it, so a button that opens the wrong screen
        // fails here rather than later.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Builds a one-verse mark with an empty note, saves it, and writes the file at once so the
     * list screen reads it.
     */
    private static void addMark(String title, String book, int chapter, int verse, String date) throws Exception {
        MarkStore.Mark mark = new MarkStore.Mark();
        mark.text = title;
        mark.note = "";
        mark.book = book;
        mark.chapter = chapter;
        mark.verses = new ArrayList(Arrays.asList(verse));
        // A fixed locale keeps date parsing independent of the default locale.
        mark.date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        MyApp.bookmarks.saveMark(mark);
        MyApp.bookmarks.writeFile();
    }

    @Test
    public void bookmarksGroupedByDateOpenAndDelete() throws Exception {
        addMark("Light", "Genesis", 1, 3, "2024-03-05");
        addMark("Love", "John", 3, 16, "2023-07-01");
        addMark("Shepherd", "Psalms", 23, 1, "2024-03-05");

        MarkListActivity screen = open(R.id.note_list, MarkListActivity.class);
        ViewGroup container = screen.findViewById(R.id.container);
        ListView first = (ListView) container.getChildAt(0);
        ListView second = (ListView) container.getChildAt(1);
        // Groups run oldest date first, each led by a "Month day" row; within 5 March, Shepherd,
        // saved last, comes before Light.
        assertEquals("July 1", row(first, 0, R.id.mark_title));
        assertEquals("Love", row(first, 1, R.id.mark_title));
        assertEquals("March 5", row(second, 0, R.id.mark_title));
        assertEquals("Shepherd", row(second, 1, R.id.mark_title));
        assertEquals("Light", row(second, 2, R.id.mark_title));

        // Position 1 of the second list is Shepherd, because the date row at position 0 counts as
        // an item.
        second.performItemClick(null, 1, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMarkActivity.class.getName(), edit.getComponent().getClassName());
        AddMarkActivity editor = Robolectric.buildActivity(AddMarkActivity.class, edit).setup().get();
        assertEquals("Shepherd", text(editor, R.id.title_edit));

        // Long-press "Love", then Delete from its menu.
        assertTrue(first.showContextMenuForChild(first.getChildAt(1)));
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ((android.app.AlertDialog) menu).getListView().performItemClick(null, 0, 0);
        idle();
        // Removing Love empties the July group, so its list is removed; only the March list
        // remains, with Shepherd still at row 1.
        assertEquals(2, MyApp.bookmarks.getMarkCount());
        assertEquals(1, container.getChildCount());
        assertEquals("Shepherd", row((ListView) container.getChildAt(0), 1, R.id.mark_title));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int row, int id) {
        // Asks the adapter for a fresh row view, so a row can be read without a layout pass.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The Bible tab was asked to open (as Navigator and the golden verse do) at book chapter. */
    private static void opensBibleAt(Activity screen, String book, int chapter) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("bible", false));
        // The book and chapter come from MyApp statics, which the screen sets before starting
        // MainActivity.
        assertEquals(book, MyApp.currentBook);
        assertEquals(chapter, MyApp.currentChapter);
    }

    @Test
    public void highlightsNewestFirstTapOpensChapterEmptyStateWhenNone() {
        HighlightsActivity empty = open(R.id.highlight_list, HighlightsActivity.class);
        // With no highlights yet, the empty layout shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_empty).getVisibility());

        app.reader.VerseReference ref = new app.reader.VerseReference();
        ref.book = "Genesis"; ref.chapter = 1; ref.verse = 1;
        // Highlights go straight into the store after the first screen; a second screen is opened
        // to read them.
        MyApp.instance.highlights.addWithColor(ref, "yellow");
        ref = new app.reader.VerseReference();
        ref.book = "John"; ref.chapter = 3; ref.verse = 16;
        MyApp.instance.highlights.addWithColor(ref, "blue");

        HighlightsActivity screen = open(R.id.highlight_list, HighlightsActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        // John, added last, is listed first, ahead of Genesis.
        assertEquals("John 3:16", row(list, 0, R.id.title));
        assertTrue(row(list, 0, R.id.description).startsWith("For God so loved the world"));
        assertEquals("Genesis 1:1", row(list, 1, R.id.title));

        list.performItemClick(null, 0, 0);
        opensBibleAt(screen, "John", 3);
    }

    /**
     * Records a position, then polls up to 250 × 20 ms for the history to grow, because the entry
     * is added later rather than during the call.
     */
    private static void visit(String book, int chapter) throws InterruptedException {
        int before = MyApp.instance.history.size();
        MyApp.saveReadingPosition(book, chapter, 1);
        for (int i = 0; i < 250 && MyApp.instance.history.size() == before; i++) Thread.sleep(20);
    }

    @Test
    public void historyListsRecentPositionsOpensOneAndClearsAfterConfirming() throws Exception {
        visit("Psalms", 23);
        visit("John", 3);
        HistoryActivity screen = open(R.id.history_list, HistoryActivity.class);
        ListView list = screen.findViewById(R.id.listViewHistory);
        // The newest visit comes first: John 3, then Psalms 23.
        assertEquals("John 3:1", row(list, 0, R.id.title));
        assertEquals("Psalms 23:1", row(list, 1, R.id.title));

        list.performItemClick(null, 1, 0);
        opensBibleAt(screen, "Psalms", 23);

        // Opening it was a visit too: it lands in the history as well.
        for (int i = 0; i < 250 && MyApp.instance.history.size() < 3; i++) Thread.sleep(20);
        assertEquals(3, MyApp.instance.history.size());
        screen.findViewById(R.id.btnClear).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Showing the dialog removes nothing; only the positive button clears the history and
        // empties the list.
        assertEquals(3, MyApp.instance.history.size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, MyApp.instance.history.size());
        assertEquals(0, list.getCount());
    }

    @Test
    public void goldenVerseShowsTodaysVerseNextAndRead() {
        GoldenVerseActivity screen = open(R.id.golden_verse, GoldenVerseActivity.class);
        // Today's verse is worked out again with the same logic class, so the check holds on any
        // date.
        app.reader.VerseReference today = new talravia.god.father.chinesebible.logic.BibleVerses().getDailyVerse().reference;
        String en = text(screen, R.id.enGoldenVerse);
        // The English text ends with its reference in parentheses, such as "(John 3:16)", and the
        // Chinese view holds no Latin letters at all.
        assertTrue(en, en.endsWith("(" + today.book + " " + today.chapter + ":" + today.verse + ")"));
        assertTrue(text(screen, R.id.chGoldenVerse).matches("(?s)[^a-zA-Z]+"));

        // Next can land on the same verse again, so it is tapped up to 20 times until the English
        // text changes.
        for (int i = 0; i < 20 && en.equals(text(screen, R.id.enGoldenVerse)); i++) {
            screen.findViewById(R.id.next_button).performClick();
        }
        String shown = text(screen, R.id.enGoldenVerse);
        assertFalse(en.equals(shown));

        screen.findViewById(R.id.read_button).performClick();
        // Read opens the Bible tab, and MyApp's current book, chapter and verse must match the
        // reference at the end of the shown text.
        opensBibleAt(screen, MyApp.currentBook, MyApp.currentChapter);
        assertTrue(shown.endsWith("(" + MyApp.currentBook + " " + MyApp.currentChapter + ":" + MyApp.currentVerse + ")"));
    }

    @Test
    public void widgetShowsTodaysVerseAndATapOpensTheApp() {
        Intent update = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(main.getPackageName());
        // The manifest must register GoldenVerseWidget for APPWIDGET_UPDATE in this package.
        assertEquals(GoldenVerseWidget.class.getName(),
                main.getPackageManager().queryBroadcastReceivers(update, 0).get(0).activityInfo.name);

        org.robolectric.shadows.ShadowAppWidgetManager widgets =
                shadowOf(android.appwidget.AppWidgetManager.getInstance(main));
        // Robolectric's widget manager creates the widget and inflates its layout, so its text
        // views can be read.
        View widget = widgets.getViewFor(widgets.createWidget(GoldenVerseWidget.class, R.layout.widget_goldenverse));
        talravia.god.father.chinesebible.logic.BibleVerses verses = new talravia.god.father.chinesebible.logic.BibleVerses();
        // Both lines show today's verse text, trimmed: English in one view, Chinese in the other.
        assertEquals(verses.getDailyVerseText(Locale.ENGLISH).trim(),
                ((TextView) widget.findViewById(R.id.tvVerseEn)).getText().toString());
        assertEquals(verses.getDailyVerseText(Locale.CHINA).trim(),
                ((TextView) widget.findViewById(R.id.tvVerseZh)).getText().toString());

        widget.findViewById(R.id.widget_container).performClick();
        // The tap starts SplashScreenActivity from the application rather than from a screen.
        Intent started = shadowOf(MyApp.instance).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Clears earlier toasts before tapping Confirm, so a null result means this tap raised none
     * and the length was accepted.
     */
    private static String confirm(ReadingPlanEditorActivity editor, String length) {
        ((android.widget.EditText) editor.findViewById(R.id.lineEditPlanLength)).setText(length);
        org.robolectric.shadows.ShadowToast.reset();
        editor.findViewById(R.id.buttonConfirmSetting).performClick();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void readingPlanSetShownCheckedOffAndDismissed() throws Exception {
        ReadingPlanEditorActivity editor = open(R.id.reading_plan, ReadingPlanEditorActivity.class);
        assertTrue((editor.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(main.getString(R.string.summary_on_idle), text(editor, R.id.labelSummary));
        assertEquals(main.getString(R.string.warning_empty_plan_length), confirm(editor, ""));
        assertEquals(main.getString(R.string.warning_invalid_plan_length), confirm(editor, "abc"));
        // With no plan begun, the upper bound is 1189, the Bible's chapter count, so 2000 is
        // refused and no plan starts.
        assertEquals("The length must be at most 1189", confirm(editor, "2000"));
        assertFalse(MyApp.instance.readingPlan.isStarted());

        // 365 is accepted with no toast, and the Bible tab opens at Genesis 1.
        assertNull(confirm(editor, "365"));
        opensBibleAt(editor, "Genesis", 1);
        idle();
        View header = main.findViewById(R.id.reading_plan_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Day 1 of 365", ((TextView) header.findViewById(R.id.plan_title_text)).getText().toString());
        androidx.recyclerview.widget.RecyclerView chapters = header.findViewById(R.id.recyclerView);
        // The header shows day 1 of 365 and lists 3 chapters for that day.
        assertEquals(3, chapters.getAdapter().getItemCount());

        // Scrolling Genesis 1 to its end checks it off.
        main.navigationFragment.showBible();
        idle();
        ListView verses = main.bibleFragment.getTextFragment().verseList;
        // AbsListView keeps its scroll listener in a private field, so it is read by reflection
        // and called as a touch scroll would call it.
        java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        android.widget.AbsListView.OnScrollListener scroll = (android.widget.AbsListView.OnScrollListener) field.get(verses);
        int rows = verses.getAdapter().getCount();
        // A touch scroll from the top down to the last 5 rows counts as reading Genesis 1 to its
        // end.
        scroll.onScrollStateChanged(verses, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(verses, 0, 5, rows);
        scroll.onScroll(verses, rows - 5, 5, rows);
        idle();
        assertTrue(MyApp.instance.readingPlan.isRead(0));
        // The RecyclerView is laid out by hand so its first child exists and shows the check mark
        // before "Genesis 1".
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 200);
        assertEquals("\u2713 Genesis 1", ((TextView) chapters.getChildAt(0)).getText().toString());

        header.findViewById(R.id.dismissButton).performClick();
        idle();
        assertEquals(View.GONE, header.getVisibility());
        // Dismissing hides the header and leaves ChapterIndex.ready false; the Me tab's plan
        // button then sets it again and opens the Bible tab.
        assertFalse(app.bible.nav.ChapterIndex.ready);

        // With a plan, the Me tab's button goes back to it in the Bible tab.
        main.meFragment.getView().findViewById(R.id.reading_plan).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("bible", false));
        assertTrue(app.bible.nav.ChapterIndex.ready);

        // Edit, then Reset: a 90-day New Testament plan starts with nothing read.
        header.findViewById(R.id.editButton).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadingPlanEditorActivity.class.getName(), edit.getComponent().getClassName());
        editor = Robolectric.buildActivity(ReadingPlanEditorActivity.class, edit).setup().get();
        ((android.widget.EditText) editor.findViewById(R.id.lineEditPlanLength)).setText("90");
        ((android.widget.Spinner) editor.findViewById(R.id.spinnerReadingPlanOptions)).setSelection(2);
        editor.findViewById(R.id.buttonResetProgress).performClick();
        // peek leaves the intent queued, so opensBibleAt still reads it next; its "restart" extra
        // marks the reset.
        Intent restart = shadowOf(editor).peekNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart", false));
        opensBibleAt(editor, "Matthew", 1);
        assertEquals(90, MyApp.instance.readingPlan.getDuration());
        assertFalse(MyApp.instance.readingPlan.isRead(0));
        // The header follows a save, so saves finish and the looper is idled before the header
        // text is checked.
        StartApp.finishSaves();
        idle();
        assertEquals("Day 1 of 90", ((TextView) header.findViewById(R.id.plan_title_text)).getText().toString());
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 200);
        // Day 1 of the new plan lists Matthew from chapter 1, so child 2 is Matthew 3.
        assertEquals("Matthew 3", ((TextView) chapters.getChildAt(2)).getText().toString());
    }

    @Test
    public void planLengthMustCoverDaysReadAndLeaveAChapterADay() throws Exception {
        // Writes a plan file directly: full length 1189, range 0, begun 4 days and an hour ago,
        // nothing read; then reloads the store from it.
        org.json.JSONObject plan = new org.json.JSONObject();
        plan.put("duration", 1189);
        plan.put("range", 0);
        // Four days back makes today day 5, and the extra hour keeps the start clear of the exact
        // day boundary.
        plan.put("begin_time", System.currentTimeMillis() - 4 * 86400000L - 3600000L);
        plan.put("arr_read_chapter", new org.json.JSONArray());
        app.util.JsonFileUtil.write(plan, "/biblece/readingplan.json");
        MyApp.instance.readingPlan.load();

        ReadingPlanEditorActivity editor = Robolectric.buildActivity(ReadingPlanEditorActivity.class).setup().get();
        assertEquals("Day 5 of 1189", text(editor, R.id.labelSummary));
        // On day 5 the length must be at least 5, the days already elapsed, and at most 1184,
        // which is 1189 minus 5.
        assertEquals("The length must be at least 5", confirm(editor, "4"));
        assertEquals("The length must be at most 1184", confirm(editor, "1190"));
        assertEquals(1189, MyApp.instance.readingPlan.getDuration());

        // 600 is accepted and changes only the length; days elapsed stays 5, so the start time is
        // kept.
        assertNull(confirm(editor, "600"));
        assertEquals(600, MyApp.instance.readingPlan.getDuration());
        assertEquals(5, MyApp.instance.readingPlan.getDaysElapsed());
    }
}
