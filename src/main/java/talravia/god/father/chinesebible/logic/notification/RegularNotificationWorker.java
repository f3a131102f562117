/*
 * Shows one Bible verse a day as a notification, run through WorkManager.
 * scheduleDailyNotification uses initialDelay to find the wait until the chosen hour and minute,
 * then enqueues a unique periodic request that repeats every day. Each run calls doWork, which
 * calls showNotification. That method takes the day's verse from the shared
 * MyApp.instance.goldenVerses, picks its Chinese or English text, and posts it on the channel the
 * constructor registers, with a tap action built by createContentIntent. Exceptions are passed to
 * MyApp.logError rather than thrown.
 */
package talravia.god.father.chinesebible.logic.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.logic.BibleVerses;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public class RegularNotificationWorker extends Worker {

    /**
     * Assigned before the channel call in the constructor, so it is set even when channel creation
     * throws.
     */
    private Context context;
    public RegularNotificationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);

        try {
            this.context = context;
            // The channel id must match the one passed to NotificationCompat.Builder in
            // showNotification.
            NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder("RegularNotification",
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Daily Bible").setDescription("God loves you").build());
        } catch (Exception e) {
            MyApp.logError(e);
        }
    }



    private PendingIntent createContentIntent(BibleVerses.Verse verse) {
        // 创建要启动的 Intent
        Intent intent = new Intent(this.context, MainActivity.class);
        // The extras carry a from-notification flag and the verse's book, chapter and verse to
        // MainActivity.
        intent.putExtra("fromNotification", true);

        intent.putExtra("book", verse.reference.book);
        intent.putExtra("chapter", verse.reference.chapter);
        intent.putExtra("verse", verse.reference.verse);

        // 使用 PendingIntent 包装 Intent
        return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private void showNotification() {
        if (context==null) {
            return;
        }

        // The repository is created here if none exists yet, so getDailyVerse always has one to read
        // from.
        if (MyApp.instance.goldenVerses==null) {
            MyApp.instance.goldenVerses = new BibleVerses();
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Clears any of this app's notifications still showing, such as the previous day's verse,
        // before posting the new one.
        notificationManager.cancelAll();

        BibleVerses.Verse verse = MyApp.instance.goldenVerses.getDailyVerse();

        String verseStr = "";
        // This compares references, so only the Locale.ENGLISH constant itself selects English;
        // every other locale, Locale.US included, gets the Chinese text.
        if (MyApp.getAppLocale() != Locale.ENGLISH) {
            verseStr = verse.chineseText;
        } else {
            verseStr = verse.englishText;
        }

        String title = context.getString(R.string.app_name);

        PendingIntent contentIntent = createContentIntent(verse);

        Notification notification = new NotificationCompat.Builder(context, "RegularNotification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(verseStr)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(verseStr))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build();

        // The fixed id 200 means a new post replaces an earlier one with the same id.
        notificationManager.notify(200, notification);
    }

    /**
     * The delay from currentTime to the next hour:minute: later today, or tomorrow when the time
     * has already passed today.
     */
    static long initialDelay(Calendar currentTime, int hour, int minute) {
            // 设置通知的时间 (the reminder time from the settings)
            Calendar targetTime = (Calendar) currentTime.clone();
            targetTime.set(Calendar.HOUR_OF_DAY, hour);
            targetTime.set(Calendar.MINUTE, minute);
            targetTime.set(Calendar.SECOND, 0);
            targetTime.set(Calendar.MILLISECOND, 0);

            // If the time has already passed today, the target moves to tomorrow. For 9:00 at 14:30
            // the delay is 18.5 h (66,600,000 ms). At exactly the time the target is not before now,
            // so the delay is 0.
            if (targetTime.before(currentTime)) {
                // 如果当前时间已经过了今天的这个时间，设定为明天的这个时间
                targetTime.add(Calendar.DATE, 1);
            }

            // The result normally lies between 0 and one day in milliseconds.
            return targetTime.getTimeInMillis() - currentTime.getTimeInMillis();
    }

    public static void scheduleDailyNotification(Context context, int hour, int minute) {
        try {
            // Computed from the current time so the first run lands at the chosen hour and minute;
            // later runs follow one day apart.
            long initialDelay = initialDelay(Calendar.getInstance(), hour, minute);

            PeriodicWorkRequest dailyNotificationRequest = new PeriodicWorkRequest.Builder(RegularNotificationWorker.class, 1, TimeUnit.DAYS)
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .addTag("RegularNotification")
                    .build();

            // CANCEL_AND_REENQUEUE replaces an existing "RegularNotification" schedule, so a changed
            // reminder time takes effect.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "RegularNotification",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    dailyNotificationRequest
            );
        } catch (Exception e) {
            // Scheduling errors are only logged, so the caller is not told whether the request was
            // enqueued.
            MyApp.logError(e);
        }

    }

    /**
     * Returning success even after an exception keeps WorkManager from retrying this run, and the
     * daily period goes on.
     */
    @Override
    public ListenableWorker.Result doWork() {

        try {
            showNotification();
        } catch (Exception e) {
            MyApp.logError(e);
        }

        return ListenableWorker.Result.success();
    }
}
