/*
 * Holds static reading-plan state: chapter counts for the two parts, the list of ChapterEntry
 * items for today, and a map of checked list positions. getEntries initialises on first use, then
 * rebuilds the list through reload whenever the plan's elapsed-day count differs from the cached
 * one. reload asks computeRange for today's slice of chapter numbers, and buildEntries turns each
 * number into an entry through BibleLookup.chapterIndex, pre-checking chapters the plan already
 * marks as read. markChecked records a position and reports it back to the reading plan. All state
 * is shared statics, so init must run before the counts are meaningful.
 */
package app.bible.nav;

import app.bible.model.BibleLookup;
import app.reader.VerseTextHelper;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ChapterIndex {

    /**
     * Set by init; computeRange adds this to shift second-part ranges past the first part.
     */
    static int firstPartCount = 0;
    static int secondPartCount = 0;

    static int totalCount = 0;

    static ArrayList entries;
    /**
     * Elapsed-day count the current entries were built for; getEntries compares against it to skip
     * rebuilding.
     */
    static int cachedTotal;
    static boolean loaded;
    /**
     * Keys are positions in entries, not chapter numbers, so the map is cleared whenever entries
     * is rebuilt.
     */
    static HashMap checkedEntries;

    public static boolean ready;

    public static int indexOfEntry(String name, int number) {
        if (entries == null) {
            return -1;
        }
        for (int i = 0, count = entries.size(); i < count; i++) {
            ChapterEntry entry = (ChapterEntry)entries.get(i);
            if (entry.index == number && entry.name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Part 0 is the whole set, 1 the first part, 2 the second; any other value yields 0.
     */
    public static int partCount(int part) {
        switch (part) {
            case 0: {
                return totalCount;
            }
            case 1: {
                return firstPartCount;
            }
            case 2: {
                return secondPartCount;
            }
        }
        return 0;
    }

    /**
     * Both bounds are inclusive chapter numbers. Any exception is logged and null is returned,
     * which reload treats as a failed build.
     */
    private static ArrayList buildEntries(int start, int end) {
        if (null == BibleLookup.chapterIndex) {
            return null;
        }
        try {
            ArrayList l = new ArrayList();
            for (int i = start; i <= end; i++) {
                app.reader.ChapterIndex.StoryPosition pos = BibleLookup.chapterIndex.get(i);
                ChapterEntry entry = new ChapterEntry();
                entry.name = pos.story.getName();
                entry.index = pos.index;
                entry.chapter = i;
                l.add(entry);

                if (MyApp.instance.readingPlan.isRead(i)) {
                    // The key is this entry's position in the new list, the same index isChecked
                    // and markChecked use.
                    int t = l.size() - 1;
                    checkedEntries.put(t, true);
                }
            }

            return l;
        } catch (Exception e) {
            MyApp.logError(e);
        }

        return null;
    }

    /**
     * Returns null when the app, the plan or a started plan is missing. Otherwise the cached list
     * is reused until the elapsed-day count changes.
     */
    public static ArrayList getEntries() {
        if (!loaded) {
            init();
        }

        if (MyApp.instance == null) {
            return null;
        }
        if (MyApp.instance.readingPlan == null) {
            return null;
        }
        if (!MyApp.instance.readingPlan.isStarted()) {
            return null;
        }
        int days = MyApp.instance.readingPlan.getDaysElapsed();
        if (cachedTotal == days) {
            return entries;
        }
        reload();
        return entries;
    }

    /**
     * Splits entryCount chapters evenly over totalDays and returns inclusive [start, end],
     * rounding each bound to the nearest integer with an exact .5 rounding down. Example: 10
     * chapters over 4 days gives 2.5 per day, and the days get 0-1, 2-4, 5-6 and 7-9, covering
     * every chapter once. Returns null after the last day.
     */
    public static ArrayList computeRange(int day, int totalDays, int entryCount, int range) {
        if (day > totalDays) {
            return null;
        }

        double chaptersPerDay = (double)entryCount / (double)totalDays;

        double r = chaptersPerDay * (double)(day - 1);
        r -= Math.floor(r);
        int start = 0;

        if (r > 0.5) {
            start = (int)Math.ceil(chaptersPerDay * ((double)day - 1));
        } else {
            start = (int)Math.floor(chaptersPerDay * ((double)day - 1));
        }

        r = chaptersPerDay * (double)(day - 1) + chaptersPerDay - 1;
        r -= Math.floor(r);
        int end = 0;
        if (r > 0.5) {
            end = (int)Math.ceil(chaptersPerDay * (double)(day - 1) + chaptersPerDay - 1);
        } else {
            end = (int)Math.floor(chaptersPerDay * (double)(day - 1) + chaptersPerDay - 1);
        }

        // Range 2 counts from the start of the second part, so its slice is moved past all
        // first-part chapters.
        if (2 == range) {
            start += firstPartCount;
            end += firstPartCount;
        }

        ArrayList ranges = new ArrayList();
        ranges.add(start);
        ranges.add(end);

        return ranges;
    }

    public static String getProgressText() {
        int elapsed = MyApp.instance.readingPlan.getDaysElapsed();
        int max = MyApp.instance.readingPlan.getDuration();
        String tpl = MyApp.instance.getString(R.string.str_planprogress);
        return String.format(tpl, elapsed, max);
    }

    /**
     * Picks the first unchecked entry and falls back to the first entry when all are checked.
     */
    public static ChapterEntry getCurrentEntry() {
        ArrayList l = getEntries();
        if (null == l) {
            return null;
        }
        int count = l.size();
        if (0 == count) {
            return null;
        }

        for (int i = 0; i < count; i++) {
            if (!isChecked(i)) {
                return (ChapterEntry)l.get(i);
            }
        }
        return (ChapterEntry)l.get(0);
    }

    public static int findEntryIndex(String name, int index) {
        if (!loaded) {
            init();
        }
        // No entries until a plan has started.
        if (entries == null) {
            return -1;
        }
        for (int i = 0, count = entries.size(); i < count; i++) {
            ChapterEntry e = (ChapterEntry)entries.get(i);
            if (e == null) {
                continue;
            }
            if (e.index == index && e.name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scales the days still left by the chapters per day. Example: duration 10, 4 days elapsed, 50
     * chapters in the range gives floor(6 * 5) = 30.
     */
    public static int getProgressIndex() {
        int elapsed = MyApp.instance.readingPlan.getDaysElapsed();
        int max = MyApp.instance.readingPlan.getDuration();

        if (elapsed > max) {
            return 0;
        }

        return (int)Math.floor((max - elapsed) * ((double)partCount(MyApp.instance.readingPlan.getRange()) / (double)max));
    }

    public static int getEntryCount() {
        ArrayList list = getEntries();
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    /**
     * An index outside the list throws from ArrayList.get rather than returning -1.
     */
    public static int getPositionOf(int index) {
        if (null == entries) {
            return -1;
        }
        ChapterEntry entry = (ChapterEntry)entries.get(index);
        if (null == entry) {
            return -1;
        }
        return BibleLookup.chapterIndex.indexOf(entry.name, entry.index);
    }

    /**
     * Recreating checkedEntries here drops all earlier marks; reload runs only for a started plan,
     * otherwise entries stays as it was.
     */
    public static void init() {
        firstPartCount = VerseTextHelper.getOldTestamentChapterCount();
        secondPartCount = VerseTextHelper.getNewTestamentChapterCount();
        totalCount = firstPartCount + secondPartCount;
        checkedEntries = new HashMap();

        if (MyApp.instance.readingPlan.isStarted()) {
            reload();
        }

        loaded = true;
    }

    public static boolean isChecked(int index) {
        if (null == checkedEntries) {
            return false;
        }
        if (!loaded) {
            init();
        }
        return checkedEntries.get(index) != null;
    }

    public static void markChecked(int index) {
        if (null == checkedEntries) {
            return;
        }
        if (!loaded) {
            init();
        }
        // The mark is stored even when no list is loaded, and it is cleared on the next rebuild.
        checkedEntries.put(index, true);
        if (entries == null) {
            return;
        }
        ChapterEntry entry = (ChapterEntry)entries.get(index);
        if (null == entry) {
            return;
        }
        int number = BibleLookup.chapterIndex.indexOf(entry.name, entry.index);
        // The value handed to markRead is the result of chapterIndex.indexOf for this entry, not the
        // list position.
        MyApp.instance.readingPlan.markRead(number);
        // The plan header redraws its list with the new check mark.
        MyApp.sendActionBroadcast(R.string.action_update_reading_progress);
    }

    /**
     * Resetting cachedTotal forces the next getEntries to rebuild, except when the elapsed-day
     * count is itself 0.
     */
    public static void reset() {
        cachedTotal = 0;
        if (null != checkedEntries) {
            checkedEntries.clear();
        }
    }

    private static void reload() {
        int days = MyApp.instance.readingPlan.getDaysElapsed();
        int max = MyApp.instance.readingPlan.getDuration();
        // Past the plan's end the old list and marks are kept unchanged.
        if (days > max) {
            return;
        }
        int range = MyApp.instance.readingPlan.getRange();
        int entryCount = ChapterIndex.partCount(range);
        ArrayList ranges = ChapterIndex.computeRange(days, max, entryCount, range);
        if (ranges == null) {
            return;
        }
        // Marks belong to the previous list's positions, so they are dropped before buildEntries
        // re-adds those for chapters already read.
        checkedEntries.clear();
        entries = buildEntries((Integer) ranges.get(0), (Integer) ranges.get(1));
        // A failed build leaves the day unmarked, so the next call builds it again.
        if (null != entries) {
            cachedTotal = days;
        }
    }

    public static class ChapterEntry {
        public String name;
        public int index;
        public int chapter;
    }
}
