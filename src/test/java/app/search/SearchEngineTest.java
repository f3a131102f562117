package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import app.bible.text.BibleTextFragment.LanguageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talravia.god.father.chinesebible.MyApp;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    @Before
    public void loadBibles() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        MyApp.nivBible.load(assets, "Bible/NIV", false);
        MyApp.mandarinBible.load(assets, "Bible/Mandarin", true);
        MyApp.cantoneseBible.load(assets, "Bible/Cantonese", true);
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        SearchSettings.getInstance().select(0);
    }

    private static String hits(String... keywords) {
        Vector found = SearchEngine.search(new ArrayList(Arrays.asList(keywords)));
        StringBuilder text = new StringBuilder();
        for (Object o : found) {
            SearchEngine.SearchHit hit = (SearchEngine.SearchHit) o;
            text.append(hit.book).append(' ').append(hit.chapter).append(':').append(hit.verse).append(';');
        }
        return text.toString();
    }

    @Test
    public void aHitHoldsEveryKeywordInAnyCaseOfTheChosenText() {
        assertEquals("Psalms 23:1;", hits("LORD", "shepherd"));
        assertEquals("", hits("shepherd", "loved"));
        assertEquals("", hits("", " "));

        // Chinese keywords search the Chinese text the reader prefers; headings are not verses.
        assertEquals("Genesis 1:1;", hits("创造"));
        assertEquals("", hits("創造"));
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_E;
        assertEquals("", hits("创造"));
        assertEquals("Genesis 1:1;", hits("創造"));
    }

    @Test
    public void onlyTheBooksOfTheChosenRangeAreSearchedInBibleOrder() {
        String all = hits("God");
        assertEquals(all, hits("god"));
        SearchSettings.getInstance().select(1);
        String old = hits("God");
        SearchSettings.getInstance().select(2);
        String newer = hits("God");
        SearchSettings.getInstance().select(0);
        assertEquals(all, old + newer);
        assertTrue(old.startsWith("Genesis 1:1;") && !old.contains("John"));
        assertTrue(newer.startsWith("John 3:2;") && !newer.contains("Genesis"));
    }
}
