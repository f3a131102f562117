/*
 * Checks whether a progress value fits inside a per-book allowance, computed as the book's integer
 * from a fixed name table divided by a duration. computeResult builds the table lazily on its
 * first call, looks up the book, and fills the caller's VerseResult with a reached flag and the
 * value left over. Only chapter 1 is measured against the allowance; every other chapter passes
 * its value through as not reached.
 */
package app.bible.nav;

import java.util.HashMap;

public abstract class BookVerseTable {

    /**
     * Raw map from exact book name to Integer, null until the first computeResult call fills it;
     * keys must match the caller's spelling exactly.
     */
    private static HashMap bookVerseCounts;

    /**
     * Mutable result holder that the caller supplies and computeResult overwrites, so one instance
     * can be reused across calls.
     */
    public static class VerseResult {
        public boolean reached;
        public float remaining;
    }

    /**
     * Writes both fields of r and returns that same object; nothing new is allocated, so r must
     * not be null.
     */
    public static VerseResult computeResult(VerseResult r, String bookName, int chapter, float arrivalPercentVerses, int durationMs) {
        // The table is built once and kept for the life of the class.
        if (null == bookVerseCounts) {
            initBookVerses();
        }

        // The book's table value is divided by durationMs, e.g. Genesis 16000 / 50 = 320. A
        // name missing from the table makes get return null, and the unboxing throws a
        // NullPointerException. A durationMs of 0 yields Infinity, because this is float
        // division.
        float avgCount = ((float) ((Integer) bookVerseCounts.get(bookName)).intValue()) / (float) durationMs;
        // Only chapter 1 consumes the average. Any other chapter reports not reached and passes the
        // value through unchanged.
        if (1 != chapter) {
            r.reached = false;
            r.remaining = arrivalPercentVerses;
        } else {
            // Example with Exodus and durationMs 50: the allowance is 4000 / 50 = 80, so an input
            // of 60 gives reached true with remaining 60, and an input of 100 falls to the else
            // branch.
            if (arrivalPercentVerses <= avgCount) {
                r.reached = true;
                r.remaining = arrivalPercentVerses;
            } else {
                r.reached = false;
                // Continuing that example, 100 - 80 leaves remaining 20 with reached false.
                r.remaining = arrivalPercentVerses - avgCount;
            }
        }

        return r;
    }

    /**
     * Replaces the whole map; the keys are the exact strings computeResult accepts, and the values
     * are used only as dividends there.
     */
    private static void initBookVerses() {
        bookVerseCounts = new HashMap();
        bookVerseCounts.put("Genesis", 16000);
        bookVerseCounts.put("Exodus", 4000);
        bookVerseCounts.put("Leviticus", 10000);
        bookVerseCounts.put("Numbers", 1000);
        bookVerseCounts.put("Deuteronomy", 3000);
        bookVerseCounts.put("Joshua", 5000);
        bookVerseCounts.put("Judges", 7000);
        bookVerseCounts.put("Ruth", 3000);
        bookVerseCounts.put("1 Samuel", 4500);
        bookVerseCounts.put("2 Samuel", 2200);
        bookVerseCounts.put("1 Kings", 2200);
        bookVerseCounts.put("2 Kings", 2200);
        bookVerseCounts.put("1 Chronicles", 2200);
        bookVerseCounts.put("2 Chronicles", 9200);
        bookVerseCounts.put("Ezra", 4200);
        bookVerseCounts.put("Nehemiah", 2200);
        bookVerseCounts.put("Esther", 3200);
        bookVerseCounts.put("Job", 4200);
        bookVerseCounts.put("Psalms", 3300);
        bookVerseCounts.put("Proverbs", 4900);
        bookVerseCounts.put("Ecclesiastes", 5100);
        bookVerseCounts.put("Song of Songs", 3100);
        bookVerseCounts.put("Isaiah", 6500);
        bookVerseCounts.put("Jeremiah", 4700);
        bookVerseCounts.put("Lamentations", 4000);
        bookVerseCounts.put("Ezekiel", 1100);
        bookVerseCounts.put("Daniel", 4500);
        bookVerseCounts.put("Hosea", 5200);
        bookVerseCounts.put("Joel", 4200);
        bookVerseCounts.put("Amos", 3000);
        bookVerseCounts.put("Obadiah", 3000);
        bookVerseCounts.put("Jonah", 2000);
        bookVerseCounts.put("Micah", 4600);
        bookVerseCounts.put("Nahum", 3300);
        bookVerseCounts.put("Habakkuk", 3000);
        bookVerseCounts.put("Zephaniah", 2000);
        bookVerseCounts.put("Haggai", 5000);
        bookVerseCounts.put("Zechariah", 2000);
        bookVerseCounts.put("Malachi", 5600);
        bookVerseCounts.put("Matthew", 20500);
        bookVerseCounts.put("Mark", 8000);
        bookVerseCounts.put("Luke", 5000);
        bookVerseCounts.put("John", 5000);
        bookVerseCounts.put("Acts", 12000);
        bookVerseCounts.put("Romans", 4000);
        bookVerseCounts.put("1 Corinthians", 3500);
        bookVerseCounts.put("2 Corinthians", 4200);
        bookVerseCounts.put("Galatians", 3800);
        bookVerseCounts.put("Ephesians", 3000);
        bookVerseCounts.put("Philippians", 3000);
        bookVerseCounts.put("Colossians", 1500);
        bookVerseCounts.put("1 Thessalonians", 3000);
        bookVerseCounts.put("2 Thessalonians", 4000);
        bookVerseCounts.put("1 Timothy", 2500);
        bookVerseCounts.put("2 Timothy", 6000);
        bookVerseCounts.put("Titus", 2500);
        bookVerseCounts.put("Philemon", 4000);
        bookVerseCounts.put("Hebrews", 5000);
        bookVerseCounts.put("James", 5000);
        bookVerseCounts.put("1 Peter", 2000);
        bookVerseCounts.put("2 Peter", 2200);
        bookVerseCounts.put("1 John", 2100);
        bookVerseCounts.put("2 John", 2000);
        bookVerseCounts.put("3 John", 16);
        bookVerseCounts.put("Jude", 5000);
        bookVerseCounts.put("Revelation", 2100);
    }
}
