package talravia.god.father.chinesebible.logic.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.audio.AudioPlayerManager;
import app.reader.VerseTextHelper;
import app.util.AppMediaPlayer;
import app.util.TimeFormatUtil;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

/**
 * Started while chapter audio plays. It shows the chapter being played and the playback position
 * in a notification that opens the main screen, and refreshes it on each start command.
 */
public class AudioNotificationService extends Service {
    public static boolean running = false;
    private static final String CHANNEL_ID = "AudioPlayback";
    private static final int NOTIFICATION_ID = 201;

    /**
     * Refreshes the notification, for example after a seek; does nothing while the service is
     * not running.
     */
    public static void startSyncIfActive(Context context) {
        if (!running || context == null) return;
        context.startService(new Intent(context, AudioNotificationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(getString(R.string.app_name)).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            showNotification();
        } catch (Exception e) {
            MyApp.logError(e);
        }
        return START_NOT_STICKY;
    }

    private void showNotification() {
        String title = VerseTextHelper.formatLocalizedReference(MyApp.currentBook, MyApp.currentChapter, 1);
        String text = "";
        AppMediaPlayer player = AudioPlayerManager.getInstance().getPlayer();
        if (player != null && player.hasPlayed()) {
            text = TimeFormatUtil.formatTimestamp(player.getCurrentPosition()) + "/"
                    + TimeFormatUtil.formatTimestamp(player.getDuration());
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bible", true);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
