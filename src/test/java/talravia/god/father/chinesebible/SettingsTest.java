package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.bible.data.AppSettings;
import app.bible.nav.TranslationManager;
import app.bible.text.SettingsFragment;
import app.labels.LabelStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The Settings tab of the main screen, reached by its tab button. */
    static SettingsFragment openSettings(MainActivity main) {
        main.findViewById(R.id.thirdTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.settingsFragment;
    }

    @After
    public void firstTheme() {
        TranslationManager.getInstance().selectName(LabelStore.labelFirst);
    }

    /** The text size of the first verse row the reading view shows. */
    private static float verseTextSize(MainActivity main) {
        ListView list = main.bibleFragment.getTextFragment().verseList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.verse_item_text);
            if (text != null && text.getVisibility() == View.VISIBLE && text.getTextSize() > 0) return text.getTextSize();
        }
        return -1;
    }

    @Test
    public void fontSizeAndSwitchesAreSavedAndTakeEffect() throws Exception {
        MainActivity main = StartApp.launch();
        View settings = openSettings(main).getView();
        float density = main.getResources().getDisplayMetrics().scaledDensity;

        SeekBar bar = settings.findViewById(R.id.progressSeekBar);
        bar.setProgress(bar.getMax());
        assertEquals(58, AppSettings.getFontSize());
        assertEquals("Font size: 58", ((TextView) settings.findViewById(R.id.sizeText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(58 * density, verseTextSize(main), 0.01);
        bar.setProgress(0);
        assertEquals(8, AppSettings.getFontSize());
        settings.findViewById(R.id.resetButton).performClick();
        assertEquals(20, AppSettings.getFontSize());
        assertEquals(12, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 * density, verseTextSize(main), 0.01);

        ((Switch) settings.findViewById(R.id.ignoreAccents)).performClick();
        assertTrue(AppSettings.isVerseShown());
        ((Switch) settings.findViewById(R.id.showTimerOnMainScreen)).performClick();
        assertFalse(AppSettings.isHeadingEnabled());
        ((Switch) settings.findViewById(R.id.showtags)).performClick();
        assertFalse(AppSettings.isCopyVerses());
        ((Switch) settings.findViewById(R.id.skipSplsh)).performClick();
        assertTrue(AppSettings.isSplashSkipped());
        ((EditText) settings.findViewById(R.id.editText1)).setText("15");
        ((Switch) settings.findViewById(R.id.limitrecording)).performClick();
        assertTrue(AppSettings.isAutoStopEnabled());
        assertEquals(15, AppSettings.getAutoStopTime());
        // Switched on again with the minutes cleared: the stored time stays and shows again.
        ((Switch) settings.findViewById(R.id.limitrecording)).performClick();
        ((EditText) settings.findViewById(R.id.editText1)).setText("");
        ((Switch) settings.findViewById(R.id.limitrecording)).performClick();
        assertTrue(AppSettings.isAutoStopEnabled());
        assertEquals(15, AppSettings.getAutoStopTime());
        assertEquals("15", ((EditText) settings.findViewById(R.id.editText1)).getText().toString());

        // Portrait applies at once; keep-screen-on when the main screen resumes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        ((Switch) settings.findViewById(R.id.autoStartTimerOnStartup)).performClick();
        assertFalse(AppSettings.isPortrait());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, main.getRequestedOrientation());
        ((Switch) settings.findViewById(R.id.keepOnWhileReciting)).performClick();
        assertTrue(AppSettings.isKeepScreenOn());
        MainActivity next = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void themeChoiceIsSavedAndRestartsTheScreensInIt() throws Exception {
        MainActivity main = StartApp.launch();
        new TranslationManager(); // loads the saved theme, as at start
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no change, no toast", ShadowToast.showedToast(main.getString(R.string.prompt_translation_changed)));
        Spinner spinner = openSettings(main).getView().findViewById(R.id.themeSpinner);
        assertEquals(8, spinner.getAdapter().getCount());

        spinner.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        String chosen = (String) spinner.getAdapter().getItem(5);
        assertEquals(chosen, AppSettings.getThemeType());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.prompt_translation_changed)));
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, first).setup().get();
        assertEquals(R.style.ThemeRose, restarted.getThemeResId());
        assertNotEquals(R.style.ThemeRose, main.getThemeResId());
    }
}
