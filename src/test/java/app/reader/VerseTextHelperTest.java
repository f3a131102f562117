/*
 * Steps to the next or previous chapter from the global current book and chapter. It checks moves
 * within a book, across books and testaments, and the stops at both ends of the Bible.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.bible.model.BibleLookup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talravia.god.father.chinesebible.MyApp;

@RunWith(RobolectricTestRunner.class)
public class VerseTextHelperTest {

    @Before
    public void loadChapterTable() throws Exception {
        MyApp.nivBible.load(RuntimeEnvironment.getApplication().getAssets(), "Bible/NIV", false);
        app.bible.nav.ChapterIndex.ready = false;
    }

    private static String step(String book, int chapter, boolean next) {
        MyApp.currentBook = book;
        MyApp.currentChapter = chapter;
        BibleLookup.Position position = new BibleLookup.Position();
        // The helpers read MyApp.currentBook and currentChapter and fill position; false means
        // there is no neighbour, which is rendered here as null.
        boolean found = next ? VerseTextHelper.getNextChapter(position) : VerseTextHelper.getPreviousChapter(position);
        return found ? position.book + " " + position.chapter : null;
    }

    @Test
    public void nextAndPreviousChapterCrossBooksAndStopAtTheEnds() {
        assertEquals("Genesis 2", step("Genesis", 1, true));
        assertEquals("Exodus 1", step("Genesis", 50, true));
        assertEquals("Genesis 50", step("Exodus", 1, false));
        assertEquals("Matthew 1", step("Malachi", 4, true));
        assertEquals("Malachi 4", step("Matthew", 1, false));
        // Genesis 1 has no previous chapter and Revelation 22 has no next one.
        assertNull(step("Genesis", 1, false));
        assertNull(step("Revelation", 22, true));
    }
}
