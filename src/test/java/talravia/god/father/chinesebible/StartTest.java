/*
 * Checks that a launch opens the saved reading position, Genesis 1 when none is saved, and that a
 * new position saved while reading is stored.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bible.data.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenOnGenesis1() throws Exception {
        MainActivity main = StartApp.launch();

        assertTrue(MyApp.instance.isInitialized());
        assertEquals("Genesis", MyApp.currentBook);
        assertEquals(1, MyApp.currentChapter);
        String shown = StartApp.shownVerses(main);
        // Both the first and the last verse must appear, so the whole chapter is on screen.
        assertTrue(shown, shown.contains("1 In the beginning God created the heaven and the earth."));
        assertTrue(shown, shown.contains("31 And God saw every thing that he had made"));
    }

    @Test
    public void readingPositionIsSavedAndRestoredAtStart() throws Exception {
        // The position is stored before launch because start-up reads it once.
        AppSettings.setPosition("John", 3, 16);

        MainActivity main = StartApp.launch();
        assertEquals("John", MyApp.currentBook);
        assertEquals(3, MyApp.currentChapter);
        assertTrue(StartApp.shownVerses(main).contains("16 For God so loved the world"));

        MyApp.saveReadingPosition("Psalms", 23, 1);
        // The save runs on another thread, so the stored book is polled up to 250 times, 20 ms
        // apart, about five seconds, before the values are checked.
        for (int i = 0; i < 250 && !"Psalms".equals(AppSettings.getPosition().book); i++) {
            Thread.sleep(20);
        }
        AppSettings.Position saved = AppSettings.getPosition();
        assertEquals("Psalms", saved.book);
        assertEquals(23, saved.chapter);
        assertEquals(1, saved.verse);
    }
}
