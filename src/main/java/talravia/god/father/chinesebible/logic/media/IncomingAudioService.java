package talravia.god.father.chinesebible.logic.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.audio.AudioPlayerManager;
import app.util.AppMediaPlayer;

/**
 * Bound service that keeps chapter audio polite: it pauses the player when a call rings or is
 * taken, and when another app takes the audio focus.
 */
public class IncomingAudioService extends Service {
    public static boolean running = false;

    private final IBinder binder = new LocalBinder();
    private AudioManager audioManager;
    private TelephonyManager telephonyManager;

    public class LocalBinder extends Binder {
        public IncomingAudioService getService() {
            return IncomingAudioService.this;
        }
    }

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                pausePlayer();
            }
        }
    };

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pausePlayer();
            }
        }
    };

    private void pausePlayer() {
        AppMediaPlayer player = AudioPlayerManager.getInstance().getPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted: calls are not watched
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void requestAudioFocus() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void onDestroy() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        running = false;
        super.onDestroy();
    }
}
