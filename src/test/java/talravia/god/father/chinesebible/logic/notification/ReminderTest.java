/*
 * Tests the daily verse reminder. The settings switch and time picker keep exactly one unique
 * WorkManager job named RegularNotification. The worker posts notification 200 with the day's
 * verse, and tapping it opens that verse in MainActivity. enqueued() keeps only the ENQUEUED infos
 * of that unique work. initialDelayOf() reads the stored WorkSpec from WorkManager's own database.
 * TestAccess.finishSaves runs after each test.
 */
package talravia.god.father.chinesebible.logic.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import app.bible.data.AppSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.TestAccess;
import talravia.god.father.chinesebible.logic.BibleVerses;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static List<WorkInfo> enqueued() throws Exception {
        List<WorkInfo> result = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("RegularNotification").get()) {
            // Only ENQUEUED entries count, so cancelled or replaced work is left out; get() blocks
            // on the returned future.
            if (info.getState() == WorkInfo.State.ENQUEUED) result.add(info);
        }
        return result;
    }

    private static long initialDelayOf(WorkInfo info) {
        // Looks up the WorkSpec row by the work's id; its initialDelay is in milliseconds.
        return WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getWorkDatabase()
                .workSpecDao().getWorkSpec(info.getId().toString()).initialDelay;
    }

    @After
    public void finishSaves() throws Exception {
        TestAccess.finishSaves();
    }

    @Test
    public void switchAndTimeScheduleOneDailyWorkAtTheChosenTime() throws Exception {
        MainActivity main = TestAccess.launch();
        View settings = TestAccess.openSettings(main).getView();
        // Launching the app already enqueues one reminder.
        assertEquals("scheduled at start", 1, enqueued().size());

        Calendar inTwoHours = Calendar.getInstance();
        inTwoHours.add(Calendar.HOUR_OF_DAY, 2);
        settings.findViewById(R.id.verse_reminder_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(inTwoHours.get(Calendar.HOUR_OF_DAY), inTwoHours.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(inTwoHours.get(Calendar.HOUR_OF_DAY), AppSettings.getVerseReminderHour());
        List<WorkInfo> work = enqueued();
        assertEquals("the earlier schedule is replaced", 1, work.size());
        long delay = initialDelayOf(work.get(0));
        // The picker drops seconds, so the delay lies between two hours minus 61 s and exactly two
        // hours. At 10:15:30 the pick is 12:15, which gives 7,170,000 ms.
        assertTrue(delay + " ms", delay > 2 * 3600_000L - 61_000 && delay <= 2 * 3600_000L);

        ((Switch) settings.findViewById(R.id.verse_reminder_switch)).performClick();
        assertFalse(AppSettings.isVerseReminderEnabled());
        assertEquals(0, enqueued().size());
        ((Switch) settings.findViewById(R.id.verse_reminder_switch)).performClick();
        assertEquals(1, enqueued().size());
    }

    @Test
    public void workerPostsTheDailyVerseAndATapOpensIt() throws Exception {
        TestAccess.launch();
        Context app = RuntimeEnvironment.getApplication();
        // WorkerParameters are built by hand, with no input data or executors, so doWork runs
        // directly on the test thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, new ArrayList<String>(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        new RegularNotificationWorker(app, params).doWork();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(200);
        assertEquals("RegularNotification", notification.getChannelId());
        BibleVerses.Verse verse = MyApp.instance.goldenVerses.getDailyVerse();
        String shown = shadowOf(notification).getContentText().toString();
        // The content text is either the English or the Chinese form of the daily verse.
        assertTrue(shown, shown.equals(verse.englishText) || shown.equals(verse.chineseText));

        // getSavedIntent gives the intent held by the PendingIntent. Starting MainActivity with it
        // must set the current book, chapter and verse and show the Bible tab.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(verse.reference.book, MyApp.currentBook);
        assertEquals(verse.reference.chapter, MyApp.currentChapter);
        assertEquals(verse.reference.verse, MyApp.currentVerse);
        assertTrue(opened.navigationFragment.isBibleTab());

        // A later day's run posts another verse: a tap opens that one.
        BibleVerses.Verse earlier = verse;
        // Draws random verses until one lies in another book or chapter, so the second
        // notification's tap intent must differ from the first.
        do {
            verse = MyApp.instance.goldenVerses.getRandomVerse();
        } while (verse.reference.book.equals(earlier.reference.book) && verse.reference.chapter == earlier.reference.chapter);
        final BibleVerses.Verse later = verse;
        // Overriding getDailyVerse on a new goldenVerses makes the worker's next run post the
        // chosen verse, since the worker reads it from MyApp.instance.
        MyApp.instance.goldenVerses = new BibleVerses() {
            @Override
            public Verse getDailyVerse() {
                return later;
            }
        };
        new RegularNotificationWorker(app, params).doWork();
        // The repost uses the same id 200, and its intent must carry the new verse's book and
        // chapter extras.
        tap = shadowOf(shadowOf(manager).getNotification(200).contentIntent).getSavedIntent();
        assertEquals(later.reference.book, tap.getStringExtra("book"));
        assertEquals(later.reference.chapter, tap.getIntExtra("chapter", 0));
    }

    @Test
    public void firstDelayIsUntilTheChosenTimeTodayOrElseTomorrow() {
        Calendar now = Calendar.getInstance();
        now.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        now.set(Calendar.MILLISECOND, 0);
        // From 14:30:00, 9:00 has passed today, so the delay runs to tomorrow at 18.5 h. 15:45 is
        // 1 h 15 m ahead, and the same minute gives 0. One second later that time has passed, so
        // the delay becomes 24 h minus 1 s.
        assertEquals(18 * 3600_000L + 30 * 60_000L, RegularNotificationWorker.initialDelay(now, 9, 0));
        assertEquals(3600_000L + 15 * 60_000L, RegularNotificationWorker.initialDelay(now, 15, 45));
        assertEquals(0, RegularNotificationWorker.initialDelay(now, 14, 30));
        now.set(Calendar.SECOND, 1);
        assertEquals(24 * 3600_000L - 1000, RegularNotificationWorker.initialDelay(now, 14, 30));
    }
}
