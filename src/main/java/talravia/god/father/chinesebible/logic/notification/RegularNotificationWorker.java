package talravia.god.father.chinesebible.logic.notification;

import locale.LocaleUtils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import verses.VerseRepository;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import channels.NotificationChannels;

import work.ExistingPeriodicWorkPolicy;
import work.PeriodicWorkRequest;
import work.WorkManager;

public class RegularNotificationWorker extends Worker {

    private Context context;
    public RegularNotificationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);

        try {
            this.context = context;
            // The channel id "RegularNotification" must match the one used by the builder in
            // showNotification.
            NotificationChannels.createChannel("Daily Bible", "God loves you", "RegularNotification", context);
        } catch (Exception e) {
            MyApp.logException(e);
        }
    }



    private PendingIntent createContentIntent(VerseRepository.Verse verse) {
        // 创建要启动的 Intent
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("fromNotification", true);

        // These extras tell MainActivity which verse to open when the notification is tapped.
        intent.putExtra("book", verse.reference.book);
        intent.putExtra("chapter", verse.reference.chapter);
        intent.putExtra("verse", verse.reference.verse);

        // 使用 PendingIntent 包装 Intent
        return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
    private void showNotification() {
        if (context==null) {
            return;
        }

        // The repository is created here if none exists yet, so nextVerse always has one to read
        // from.
        if (MyApp.instance.verseRepository==null) {
            MyApp.instance.verseRepository = new VerseRepository();
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.c(context);
        notificationManager.b();

        VerseRepository.Verse verse = MyApp.instance.verseRepository.nextVerse();

        String verseStr = "";
        if (LocaleUtils.isAlternateLocale()) {
            verseStr = verse.alternateText;
        } else {
            verseStr = verse.text;
        }

        String title = context.getString(R.string.app_name);

        PendingIntent contentIntent = createContentIntent(verse);

        Notification notification = new NotificationCompat.Builder(context, "RegularNotification")
                .o(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .i(title)
                .h(verseStr)
                .g(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().h(verseStr))
                .n(0)
                .e(true)
                .b();

        // The fixed id 200 means each new verse replaces the previous notification instead of
        // stacking.
        notificationManager.notify((int) 200, notification);
    }

    public static void scheduleDailyNotification(Context context) {
        try {
            // 设置通知的时间为上午9点
            Calendar currentTime = Calendar.getInstance();
            Calendar targetTime = Calendar.getInstance();
            targetTime.set(Calendar.HOUR_OF_DAY, 9);
            targetTime.set(Calendar.MINUTE, 0);
            targetTime.set(Calendar.SECOND, 0);
            targetTime.set(Calendar.MILLISECOND, 0);

            // If 9:00 has already passed today, the target moves to tomorrow. At 14:30 the delay
            // is 18.5 h (66,600,000 ms). At exactly 9:00:00.000 the target is not before now, so
            // the delay is 0.
            if (targetTime.before(currentTime)) {
                // 如果当前时间已经过了今天的9点，设定为明天的9点
                targetTime.add(Calendar.DATE, 1);
            }

            long initialDelay = targetTime.getTimeInMillis() - currentTime.getTimeInMillis();

            PeriodicWorkRequest dailyNotificationRequest = new PeriodicWorkRequest.Builder(RegularNotificationWorker.class, 1, TimeUnit.DAYS)
                    .k(initialDelay, TimeUnit.MILLISECONDS)
                    .addTag("RegularNotification")
                    .b();

            // KEEP leaves an existing "RegularNotification" schedule in place, so calling this
            // again does not reset its initial delay.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    "RegularNotification",
                    ExistingPeriodicWorkPolicy.KEEP,
                    dailyNotificationRequest
            );
        } catch (Exception e) {
            MyApp.logException(e);
        }

    }

    @Override
    public ListenableWorker.Result doWork() {

        // Any failure is only logged, and the same result is returned either way, so one bad run
        // does not change how the daily schedule is reported.
        try {
            showNotification();
        } catch (Exception e) {
            MyApp.logException(e);
        }

        return ListenableWorker.Result.c();
    }
}
