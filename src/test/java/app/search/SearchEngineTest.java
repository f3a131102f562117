/*
 * Runs keyword searches over the three loaded Bibles and renders hits as "Book chapter:verse;"
 * strings for exact comparison. Results depend on global state: the display language picks which
 * Chinese text is searched, and the selected range in SearchSettings picks which books. The last
 * test drives the reading-list adapter through a real RecyclerView layout and resets the settings
 * singleton afterwards.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.text.BibleTextFragment.LanguageType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import ui.list.ReadingListAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    @Before
    public void loadBibles() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        MyApp.nivBible.load(assets, "Bible/NIV", false);
        MyApp.mandarinBible.load(assets, "Bible/Mandarin", true);
        MyApp.cantoneseBible.load(assets, "Bible/Cantonese", true);
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_MANDARIN;
        // Range 0 is the whole Bible, the start state the other tests rely on.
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
        // Every keyword must appear in the same verse. Both words meet only in Psalms 23:1, while
        // "shepherd" and "loved" never share a verse.
        assertEquals("Psalms 23:1;", hits("LORD", "shepherd"));
        assertEquals("", hits("shepherd", "loved"));
        // Empty and blank keywords match nothing.
        assertEquals("", hits("", " "));

        // Chinese keywords search the Chinese text the reader prefers; headings are not verses.
        assertEquals("Genesis 1:1;", hits("创造"));
        // Under Mandarin only the simplified spelling matches; under bilingual Chinese-English
        // only the traditional one does.
        assertEquals("", hits("創造"));
        MyApp.language = LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_E;
        assertEquals("", hits("创造"));
        assertEquals("Genesis 1:1;", hits("創造"));
    }

    @Test
    public void onlyTheBooksOfTheChosenRangeAreSearchedInBibleOrder() {
        String all = hits("God");
        // Matching ignores case.
        assertEquals(all, hits("god"));
        SearchSettings.getInstance().select(1);
        String old = hits("God");
        SearchSettings.getInstance().select(2);
        String newer = hits("God");
        SearchSettings.getInstance().select(0);
        // Ranges 1 and 2 split the whole Bible, and their hits joined equal the full result, so
        // hits come in Bible order.
        assertEquals(all, old + newer);
        assertTrue(old.startsWith("Genesis 1:1;") && !old.contains("John"));
        assertTrue(newer.startsWith("John 3:2;") && !newer.contains("Genesis"));
    }

    private static void layout(RecyclerView list) {
        // A fixed 480 by 4000 px layout makes the adapter create rows, so they can be found and
        // tapped.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static void tap(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.text1)).getText().toString())) {
                // The list is laid out again after each tap, so its children show the changed
                // ranges.
                row.findViewById(R.id.container).performClick();
                layout(list);
                return;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void tappingARangeInTheReadingListRemovesThatRange() throws Exception {
        SearchSettings settings = SearchSettings.getInstance();
        String old = settings.getName(1), newer = settings.getName(2), genesis = settings.getName(3);
        int count = settings.getCount();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new ReadingListAdapter());
        layout(list);
        try {
            // Tapping the first range and then the New Testament range removes both. The count
            // drops by 2, and the old second and fourth names move to indexes 0 and 1.
            tap(list, settings.getName(0));
            tap(list, newer);
            assertEquals(count - 2, settings.getCount());
            assertEquals(old, settings.getName(0));
            assertEquals(genesis, settings.getName(1));
        } finally {
            // Drops the singleton, so later tests build fresh settings instead of seeing the
            // shortened list.
            Field instance = SearchSettings.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
