/*
 * Checks how MyApp turns the chosen language into its display mode, English-only flag and locale,
 * and that start-up still builds its stores when a Bible fails to load. Each case writes the
 * static language, asks MyApp to recompute, then reads back the statics and the app locale, so the
 * cases depend on nothing but that one call.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.AssetManager;

import app.bible.model.BibleLookup;
import app.bible.text.BibleTextFragment.LanguageType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /**
     * Every message starts with the language type, so a failing row of the table names its own
     * case.
     */
    private static void expect(LanguageType type, int mode, boolean englishOnly, Locale locale) {
        MyApp.language = type;
        MyApp.updateDisplayMode();
        assertEquals(type + " mode", mode, MyApp.displayMode);
        assertEquals(type + " englishOnly", englishOnly, MyApp.englishOnly);
        assertEquals(type + " locale", locale, MyApp.getAppLocale());
    }

    @Test
    public void languageTypeGivesDisplayModeAndLocale() {
        // The Mandarin family gives mode 0 and the Cantonese family gives mode 2, both with the
        // Chinese locale; only the English family gives mode 1, English-only and the English
        // locale.
        expect(LanguageType.E_LANGUAGE_TYPE_MANDARIN, 0, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_E, 0, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_C, 0, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_CANTONESE, 2, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_E, 2, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_M, 2, false, Locale.CHINA);
        expect(LanguageType.E_LANGUAGE_TYPE_ENGLISH, 1, true, Locale.ENGLISH);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_M, 1, true, Locale.ENGLISH);
        expect(LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_C, 1, true, Locale.ENGLISH);
    }

    @Test
    public void noLanguageFallsBackToEnglishModeWithChineseLocale() {
        // With no language set, the mode and flag follow English while the locale stays Chinese.
        expect(null, 1, true, Locale.CHINA);
    }

    @Test
    public void storesOpenWhenABibleFailsToLoad() throws Exception {
        BibleLookup cantonese = MyApp.cantoneseBible;
        // The replacement lookup throws from every load, so initialize meets the failure on the
        // Cantonese Bible.
        MyApp.cantoneseBible = new BibleLookup() {
            @Override
            public void load(AssetManager assets, String folder, boolean translated) throws IOException {
                throw new FileNotFoundException(folder + "/books.txt");
            }
        };
        try {
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            app.initialize();
            assertNotNull(app.highlights);
            assertNotNull(app.history);
        } finally {
            // The real lookup is put back even when an assertion fails, because the static
            // outlives this test and later tests in the same run load through it.
            MyApp.cantoneseBible = cantonese;
        }
    }
}
