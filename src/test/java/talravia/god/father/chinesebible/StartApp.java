package talravia.god.father.chinesebible;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.bible.nav.ChapterIndex;
import app.verses.VerseItem;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric the way the launcher does and prints what the main screen
 * shows. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Launcher intent → splash → Continue → MainActivity, as a user goes. */
    static MainActivity launch() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Statics outlive a test here, not a process on a device: a new start is outside plan mode.
        ChapterIndex.ready = false;
        // ... and the broadcast manager holds no receivers of earlier tests' main screens.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // ... and the Amen store reads this start's preferences, not an earlier test's.
        Field amens = util.AmenStore.class.getDeclaredField("prefs");
        amens.setAccessible(true);
        amens.set(null, null);
        // On a device WorkManager's start-up provider does this; Robolectric runs no providers.
        Configuration config = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Button next = splash.findViewById(R.id.buttonContinue);
        Intent started = null;
        for (int i = 0; i < 1500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (next.getVisibility() == View.VISIBLE) next.performClick();
            started = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A new process: what the app keeps in memory goes, what it saved stays, and the launcher starts it. */
    static MainActivity restart() throws Exception {
        MyApp.instance.started = false;
        MyApp.language = null;
        MyApp.instance.storage = null;
        Field themes = app.bible.nav.TranslationManager.class.getDeclaredField("instance");
        themes.setAccessible(true);
        themes.set(null, null);
        return launch();
    }

    /**
     * Waits for the position saves still running in MyApp's threads, so their broadcasts and history
     * land in this test (a process's threads end with it, a test's do not).
     */
    static void finishSaves() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getEnclosingClass() == MyApp.class) t.join();
        }
    }

    /** The verse rows of the chapter on screen, one string each. */
    static String shownVerses(MainActivity main) {
        ListView list = main.bibleFragment.getTextFragment().verseList;
        ListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof VerseItem) {
                VerseItem verse = (VerseItem) adapter.getItem(i);
                if (verse.heading != null) text.append("[").append(verse.heading).append("]\n");
                if (verse.number != null) text.append(verse.number).append(' ').append(verse.text).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        System.out.println("Screen: " + main.getClass().getSimpleName() + " — " + main.getTitle());
        System.out.println("Position: " + MyApp.currentBook + " " + MyApp.currentChapter);
        System.out.println(shownVerses(main));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
