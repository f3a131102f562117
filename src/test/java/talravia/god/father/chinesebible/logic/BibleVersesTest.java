/*
 * Checks BibleVerses, the built-in list of daily verses: which entry is the day's verse, and how a
 * verse is formatted for Chinese and English locales. Each test sets MyApp.language before
 * building a new instance, since the list it holds depends on that setting. The private verses
 * field is read by reflection so the tests can compare against the raw list.
 */
package talravia.god.father.chinesebible.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bible.text.BibleTextFragment.LanguageType;
import app.util.DateHash;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talravia.god.father.chinesebible.MyApp;

@RunWith(RobolectricTestRunner.class)
public class BibleVersesTest {

    /**
     * The field is a raw Vector, so callers cast its items to BibleVerses.Verse.
     */
    private static Vector list(BibleVerses verses) throws Exception {
        Field field = BibleVerses.class.getDeclaredField("verses");
        field.setAccessible(true);
        return (Vector) field.get(verses);
    }

    @Test
    public void theDaysVerseFollowsTheDayCountFromYear2000() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday must give 1, which shows that daysSince counts whole days up to today.
        assertEquals(1, DateHash.daysSince(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH)));

        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        BibleVerses verses = new BibleVerses();
        Vector all = list(verses);
        // The daily verse is the entry at the day count modulo the list size; with 365 verses and
        // a count of 9000 it is entry 240. assertSame requires that same object, and a second
        // instance must agree on the book.
        assertSame(all.get(DateHash.daysSince(2000, 1, 1) % all.size()), verses.getDailyVerse());
        assertEquals(verses.getDailyVerse().reference.book, new BibleVerses().getDailyVerse().reference.book);
    }

    @Test
    public void chineseTextIsTraditionalWhenTheReaderPrefersIt() throws Exception {
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_CANTONESE;
        BibleVerses traditional = new BibleVerses();
        BibleVerses.Verse first = (BibleVerses.Verse) list(traditional).get(0);
        // Under Cantonese the Chinese reference uses the traditional form of the book name, while
        // under Mandarin further down it uses the simplified form. The English form is the text, a
        // space, CRLF, then the bracketed reference.
        assertTrue(traditional.formatVerse(first, Locale.CHINA).endsWith("(\u8a69\u7bc7 23:1)"));
        assertEquals("The LORD is my shepherd, I lack nothing. \r\n(Psalms 23:1)",
                traditional.formatVerse(first, Locale.ENGLISH));

        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        BibleVerses simplified = new BibleVerses();
        first = (BibleVerses.Verse) list(simplified).get(0);
        assertTrue(simplified.formatVerse(first, Locale.CHINA).endsWith("(\u8bd7\u7bc7 23:1)"));
    }

    @Test
    public void englishOfAnyCountryGetsTheEnglishText() throws Exception {
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        BibleVerses verses = new BibleVerses();
        BibleVerses.Verse first = (BibleVerses.Verse) list(verses).get(0);
        String english = "The LORD is my shepherd, I lack nothing. \r\n(Psalms 23:1)";
        assertEquals(english, verses.formatVerse(first, Locale.US));
        // English of any country, whether US or GB, gets the same English text.
        assertEquals(english, verses.formatVerse(first, Locale.forLanguageTag("en-GB")));
    }

    @Test
    public void aTextHasTheSameReferenceInBothLists() throws Exception {
        // Maps each English text to its reference in the Cantonese list, then requires every
        // Mandarin verse with the same English text to have that reference. Texts found in only
        // one list are skipped.
        Map<String, String> traditional = new HashMap<>();
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_CANTONESE;
        for (Object o : list(new BibleVerses())) {
            BibleVerses.Verse verse = (BibleVerses.Verse) o;
            traditional.put(verse.englishText, verse.reference.book + " " + verse.reference.chapter + ":" + verse.reference.verse);
        }
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        for (Object o : list(new BibleVerses())) {
            BibleVerses.Verse verse = (BibleVerses.Verse) o;
            if (traditional.containsKey(verse.englishText)) {
                assertEquals(verse.englishText, traditional.get(verse.englishText),
                        verse.reference.book + " " + verse.reference.chapter + ":" + verse.reference.verse);
            }
        }
    }
}
