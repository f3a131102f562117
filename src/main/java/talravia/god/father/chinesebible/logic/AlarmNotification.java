package talravia.god.father.chinesebible.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import app.bible.data.AppSettings;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.logic.notification.RegularNotificationWorker;

/**
 * The daily verse reminder. It follows the reminder switch and time in AppSettings: when on,
 * RegularNotificationWorker is scheduled at that time, replacing any earlier schedule; when off,
 * the schedule is cancelled.
 */
public class AlarmNotification {

    public static void scheduleDailyAlarm() {
        try {
            Context context = MyApp.instance.getApplicationContext();
            if (AppSettings.isVerseReminderEnabled()) {
                RegularNotificationWorker.scheduleDailyNotification(context,
                        AppSettings.getVerseReminderHour(), AppSettings.getVerseReminderMinute());
            } else {
                WorkManager.getInstance(context).cancelUniqueWork("RegularNotification");
            }
        } catch (Exception e) {
            MyApp.logError(e);
        }
    }

    /**
     * Removes an AlarmManager alarm left by an earlier release, which fired this class directly.
     * The reminder now runs through WorkManager only.
     */
    public static void cancelLegacyNotification(Context context) {
        Intent intent = new Intent(context, AlarmNotification.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pending);
            pending.cancel();
        }
    }
}
