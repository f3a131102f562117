/*
 * Loads the bundled Bible text assets and checks book lookup, chapter and verse access, and the
 * Chinese name tables. The chapter table is static and is filled by the NIV load, so the
 * translated loads are checked not to grow or replace it.
 */
package app.bible.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibleLookupTest {

    /**
     * The boolean marks a translated text: the NIV is loaded with false, and the two Chinese texts
     * with true.
     */
    private static BibleLookup load(String folder, boolean translated) throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        BibleLookup bible = new BibleLookup();
        bible.load(assets, folder, translated);
        return bible;
    }

    @Test
    public void englishAssetsGiveAllBooksChaptersAndSampleText() throws Exception {
        BibleLookup niv = load("Bible/NIV", false);

        assertEquals(0, niv.indexOfBook("Genesis"));
        assertEquals(65, niv.indexOfBook("Revelation"));
        assertEquals(-1, niv.indexOfBook("Hezekiah"));
        assertTrue(niv.isOldTestament("Malachi"));
        assertFalse(niv.isOldTestament("Matthew"));
        assertEquals(150, niv.getBook("Psalms").getChapterCount());
        assertTrue(niv.hasBook("Song of Songs"));
        // One static table spans all 66 books, 1189 chapters in all.
        assertEquals(1189, BibleLookup.chapterIndex.size());

        ChapterInfo genesis1 = niv.getChapter("Genesis", 1);
        assertEquals(31, genesis1.getVerseCount());
        // Genesis 1 has 31 verses, so verse 32 yields null rather than an exception.
        assertNull(genesis1.textAt(32));
        assertEquals("The Creation", genesis1.reader().headingAt(1));
        assertTrue(niv.getVerse("John", 3, 16).startsWith("For God so loved the world"));
        // Here getVerse returns an empty string rather than null.
        assertEquals("", niv.getVerse("Exodus", 1, 1));
    }

    @Test
    public void translatedAssetsGiveChineseNamesWithoutTouchingTheChapterTable() throws Exception {
        // Loaded first so the static chapter table is filled before the translated loads.
        load("Bible/NIV", false);
        BibleLookup mandarin = load("Bible/Mandarin", true);
        BibleLookup cantonese = load("Bible/Cantonese", true);

        assertEquals("创世记", mandarin.translateName("Genesis"));
        assertEquals("約翰福音", cantonese.translateName("John"));
        assertTrue(mandarin.getVerse("John", 3, 16).startsWith("神爱世人"));
        assertTrue(cantonese.getVerse("John", 3, 16).startsWith("神愛世人"));
        assertEquals(1189, BibleLookup.chapterIndex.size());
    }
}
