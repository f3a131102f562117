package app.bible.text;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.audio.AudioPlayerManager;
import app.bible.data.AppSettings;
import app.reader.AudioUrlBuilder;
import app.reader.RankTracker;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.logic.media.IncomingAudioService;

import java.lang.ref.WeakReference;

/**
 * Bottom navigation switches the bible, me, second and third tabs inside main_fragment_container.
 * It also owns the play button, its sleep timer and the audio service binding.
 */
public class BibleNavigationFragment extends AnimatedFragment {

    private WeakReference activityRef;
    IncomingAudioService audioService;
    private Handler handler;
    private Runnable sleepTimerRunnable;
    private final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Starts as "bible", so the first showBible() runs no fragment transaction: showFragment
     * returns early for the current tag.
     */
    private String currentTab="bible";
    private String pendingTab;

    private RadioButton meButton;
    private RadioButton bibleButton;
    private RadioButton secondTabButton;
    private RadioButton thirdTabButton;
    private RadioButton playButton;
    public ProgressBar playProgressBar;


    public BibleNavigationFragment() {
        tag = "navigation";
    }

    private void setupBibleButton(View rootView) {
        bibleButton = rootView.findViewById(R.id.bible_tab);
        bibleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                showBible();
            }
        });
    }

    private void setupMeButton(View rootView) {
        meButton = rootView.findViewById(R.id.me_tab);
        meButton.setChecked(false);
        meButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMe();
            }
        });
    }

    private void setupPlayButton(View rootView) {
        playButton = rootView.findViewById(R.id.play_tab);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap cancels the old timer. A new one is scheduled only when auto stop is
                // enabled, counting from this tap.
                stopSleepTimerFor(BibleNavigationFragment.this);
                togglePlayback();

                if (!AppSettings.isAutoStopEnabled()) {
                    // 如果设置为不自动停止，则不启动计时器
                    return;
                }

                int autoStopMinutes = AppSettings.getAutoStopTime();
                scheduleSleepTimer( autoStopMinutes);
            }
        });
    }


    private void setupPlaceholder(View rootView) {

    }

    private void showFragment(Fragment fragment, String tag) {
        if (currentTab.equals(tag)) return;
        if (activityRef.get() == null) return;

        FragmentManager fragmentManager = ((MainActivity) activityRef.get()).getSupportFragmentManager();
        // A fragment not yet in the manager is added under its tag. One already added is reached
        // again by that tag, so each tab keeps a single instance.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.main_fragment_container, fragment, tag)
                    .commit();
        } else {
             fragmentManager.beginTransaction().
                    show(fragmentManager.findFragmentByTag(tag))
                    .commit();
        }

        fragmentManager.beginTransaction()
                .hide(fragmentManager.findFragmentByTag(currentTab))
                .commit();

        // Updated only after the previous tab's fragment has been looked up by its old tag.
        // Assigning it earlier would look up the fragment just shown.
        currentTab = tag;
    }

    private void clearMainPanels() {
        if (activityRef.get() == null) return;

        ((MainActivity) activityRef.get()).shortTimer.cancel();
        ((MainActivity) activityRef.get()).mediumTimer.cancel();
        ((MainActivity) activityRef.get()).setNavigationVisible(true);
    }

    private void updatePlayButtonState() {
        if (playButton == null) return;

        if (AudioPlayerManager.getInstance().getPlayer() == null) {
            playButton.setChecked(false);
            return;
        }

        // The button stays unchecked while paused, or when the player has neither started nor is
        // preparing.
        if (AudioPlayerManager.getInstance().getPlayer().isPaused()
                || !(AudioPlayerManager.getInstance().getPlayer().isStarted() ||
                AudioPlayerManager.getInstance().getPlayer().isPreparing())) {
            playButton.setChecked(false);
            return;
        }

        if ( activityRef.get() != null )
            {
                // While playing, an expanded audio player view is collapsed.
                if ( ((MainActivity) activityRef.get()).audioPlayerView != null )
                  if ( ((MainActivity)activityRef.get()).audioPlayerView.isExpanded() )
                        ((MainActivity) activityRef.get()).collapseAudioPlayer();
            }

        playButton.setChecked(true);

        // During preparation the progress bar takes the play button's place.
        if (AudioPlayerManager.getInstance().getPlayer().isPreparing()) {
            playButton.setVisibility(View.GONE);
            playProgressBar.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playProgressBar.setVisibility(View.GONE);
        }
    }


    private void cancelSleepTimer() {
        // removeCallbacksAndMessages(null) also drops every other callback and message posted to
        // this handler, not just the sleep timer.
        if (sleepTimerRunnable != null && handler != null) {
            handler.removeCallbacks(sleepTimerRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // This request code only ever asks for one permission, so only the first result is
            // checked. Denial leaves the service unbound.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!IncomingAudioService.running) {
                    if (getContext() != null) {
                         Intent audioIntent = new Intent(getContext(), IncomingAudioService.class);
                        getContext().bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {


        updatePlayButtonState();

        super.onResume();
    }

    public boolean isBibleTab() {

        if ("bible".equals(currentTab))
            return true;

        return false;
    }


    /**
     * Stops through the manager, where resetPlayback resets the player itself. Both uncheck the
     * button and hide the progress bar.
     */
    public void stopPlayback() {
        if (AudioPlayerManager.getInstance().getPlayer() == null) return;

        AudioPlayerManager.getInstance().stopPlayer();

        if (playButton != null) {
            playButton.setChecked(false);
            playButton.setVisibility(View.VISIBLE);
            if (playProgressBar != null) {
                playProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void resetPlayback() {
        if (AudioPlayerManager.getInstance().getPlayer() == null) return;

        AudioPlayerManager.getInstance().getPlayer().reset();

        if (playButton != null) {
            playButton.setChecked(false);
            playButton.setVisibility(View.VISIBLE);
            if (playProgressBar != null) {
                playProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void showBible() {
        if (activityRef.get() == null) return;

        showFragment(((MainActivity) activityRef.get()).bibleFragment, "bible");

        bibleButton.setChecked(true);
        meButton.setChecked(false);
        secondTabButton.setChecked(false);
        thirdTabButton.setChecked(false);

        ((MainActivity) activityRef.get()).bibleFragment.setTabActive(true);


        if (((MainActivity) activityRef.get()).audioPlayerView.isPlaybackStarted()) {
            ((MainActivity) activityRef.get()).bibleFragment.refreshContent();
            ((MainActivity) activityRef.get()).audioPlayerView.resetPlaybackStarted();
        }

        // Reading time is counted only on this tab. Timing and sync start here and stop in each of
        // the other show methods.
        MyApp.periodicChecker.setEnabled(true);
        if (MyApp.instance.settings == null )
            MyApp.instance.settings = new RankTracker();
        ((MainActivity) activityRef.get()).syncManager.start();
        MyApp.instance.settings.startTiming();
    }


    public void showMe() {
        // The tab buttons are switched before the activity check, so they change even when no host
        // is reachable.
        meButton.setChecked(true);
        bibleButton.setChecked(false);
        secondTabButton.setChecked(false);
        thirdTabButton.setChecked(false);

        if (activityRef.get() == null) return;
        ((MainActivity) activityRef.get()).bibleFragment.setTabActive(false);

        // Each tab fragment is created once on first use and kept on MainActivity for reuse.
        if (((MainActivity) activityRef.get()).notesFragment == null) {
            ((MainActivity) activityRef.get()).notesFragment = new MeFragment();
        }

        showFragment(((MainActivity) activityRef.get()).notesFragment, MeFragment.TAG_ME);
        clearMainPanels();

        MyApp.periodicChecker.setEnabled(false);
        MyApp.logEvent( "Me", "Open",MyApp.eventLabel);

        ((MainActivity) activityRef.get()).syncManager.stop();
        MyApp.instance.settings.stopTiming();
        ((MainActivity) activityRef.get()).notesFragment.refreshRankInfo();
        ((MainActivity) activityRef.get()).notesFragment.updateCounts();
    }

    private static void stopSleepTimerFor(BibleNavigationFragment bibleNavigationFragment) {
        bibleNavigationFragment.cancelSleepTimer();
    }



    public void showSecondTab() {
        meButton.setChecked(false);
        bibleButton.setChecked(false);
        secondTabButton.setChecked(true);
        thirdTabButton.setChecked(false);

        if (activityRef.get() == null) return;


        ((MainActivity) activityRef.get()).bibleFragment.setTabActive(false);

        if (((MainActivity) activityRef.get()).bottomSheetFragment == null) {
            ((MainActivity) activityRef.get()).bottomSheetFragment = new BibleReaderFragment();
        }

        showFragment(((MainActivity) activityRef.get()).bottomSheetFragment, BibleReaderFragment.NOTE_KEY);
        clearMainPanels();
        ((MainActivity) activityRef.get()).bottomSheetFragment.reloadIfChanged();
        MyApp.periodicChecker.setEnabled(true);
        MyApp.logEvent( "Note", "Open",MyApp.eventLabel);

        ((MainActivity) activityRef.get()).syncManager.stop();
        MyApp.instance.settings.stopTiming();
    }


    public void showThirdTab() {
        meButton.setChecked(false);
        bibleButton.setChecked(false);
        secondTabButton.setChecked(false);
        thirdTabButton.setChecked(true);

        if (activityRef.get() == null) return;
        ((MainActivity) activityRef.get()).bibleFragment.setTabActive(false);

        if (((MainActivity) activityRef.get()).settingsFragment == null) {
            ((MainActivity) activityRef.get()).settingsFragment = new SettingsFragment();
        }

        showFragment(((MainActivity) activityRef.get()).settingsFragment, SettingsFragment.settingKey);
        clearMainPanels();

        MyApp.periodicChecker.setEnabled(false);
        MyApp.logEvent( "Settings", "Open",MyApp.eventLabel);

        ((MainActivity) activityRef.get()).syncManager.stop();
        MyApp.instance.settings.stopTiming();
    }


    public void startAudioService() {
        if (IncomingAudioService.running) return;

        if (activityRef.get() != null) {
             // Without READ_PHONE_STATE the permission is requested, and binding waits for
             // onRequestPermissionsResult. With no reachable activity the check is skipped.
             if (ContextCompat.checkSelfPermission((Context) activityRef.get(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions( (Activity)activityRef.get(),
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_REQUEST_CODE
                );
                return;
            }
        }

        if (getContext() != null) {
            Intent audioIntent = new Intent(getContext(), IncomingAudioService.class);
            getContext().bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            IncomingAudioService.LocalBinder binder = (IncomingAudioService.LocalBinder) service;
             audioService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };


    /**
     * Does nothing until onCreateView has created the handler and a player exists. Any earlier
     * timer is cancelled first, so at most one is pending.
     */
    public void scheduleSleepTimer(int minutes) {
        if (AudioPlayerManager.getInstance().getPlayer() == null || handler == null) return;

        cancelSleepTimer();

        sleepTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // Toggles only while audio is actually playing, so a timer that fires after a
                // manual pause cannot start playback again.
                if (AudioPlayerManager.getInstance().getPlayer() != null && AudioPlayerManager.getInstance().getPlayer().isPlaying()) {
                    togglePlayback();
                }
            }
        };

        // Delay in milliseconds: 30 minutes gives 30 * 60 * 1000 = 1,800,000.
        handler.postDelayed(sleepTimerRunnable, minutes * 60 * 1000);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public boolean isSecondTab() {
        if ( BibleReaderFragment.NOTE_KEY.equals(currentTab))

            return true;

        return false;

    }

    private void setupSecondTabButton(View rootView) {
        secondTabButton = rootView.findViewById(R.id.secondTab);
        secondTabButton.setChecked(false);
        secondTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSecondTab();
            }
        });
    }

    private void setupThirdTabButton(View rootView) {
        thirdTabButton = rootView.findViewById(R.id.thirdTab);
        thirdTabButton.setChecked(false);
        thirdTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showThirdTab();
            }
        });
    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playProgressBar.setVisibility(View.GONE);
    }

    public void showPlayButtonIdle() {
        playButton.setVisibility(View.VISIBLE);
        playProgressBar.setVisibility(View.GONE);
    }


    public void showPlayProgress() {
        playButton.setVisibility(View.GONE);
        playProgressBar.setVisibility(View.VISIBLE);
    }

    public void togglePlayback() {
        if (AudioPlayerManager.getInstance().getPlayer() == null) {
            // The player is created lazily, and the error listener is attached only at creation,
            // so it is never added twice.
            AudioPlayerManager.getInstance().createPlayer();
            AudioPlayerManager.getInstance().getPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                     // On error, the URL is logged with the what and extra codes and a toast is
                     // shown. Playback is then stopped and the play button reset.
                     String url = AudioUrlBuilder.getAudioUrl();

                    MyApp.logEvent( "Audio", "error", ", what:"+ Integer.toString(what)+", extra:"+Integer.toString(extra) +", url:"+url);


                    Toast.makeText(MyApp.instance, R.string.audio_not_available_toast, Toast.LENGTH_LONG).show();
                    stopPlayback();
                    return false;
                }
            });
        }

        // Taps during preparation are ignored, so a second tap cannot set a new data source on a
        // player that is still loading.
        if (AudioPlayerManager.getInstance().getPlayer().isPreparing()) return;

        if (AudioPlayerManager.getInstance().getPlayer().hasPlayed() && !AudioPlayerManager.getInstance().getPlayer().isPaused()) {
             AudioPlayerManager.getInstance().getPlayer().pause();


            MyApp.logEvent( "Audio", "Pause",MyApp.eventLabel );

        } else {
            try {
                startAudioService();

                // A paused player resumes from its position. Any other state loads the URL from
                // AudioUrlBuilder afresh and prepares it asynchronously.
                if ( AudioPlayerManager.getInstance().getPlayer().isPaused()==true )
                {


                    MyApp.showMessage(R.string.resume_play);

                    AudioPlayerManager.getInstance().getPlayer().start();

                    MyApp.logEvent( "Audio", "Continue",MyApp.eventLabel );

                    // audioService is set only once the asynchronous bind completes. On the first
                    // play, audio focus may therefore not be requested.
                    if (audioService != null) {
                         audioService.requestAudioFocus2();
                    }
                }
                else {
                    if (activityRef.get() != null) {
                        ((MainActivity) activityRef.get()).audioPlayerView.showLoading();
                        // The play mode and its step decide the source (Chinese or English).
                        ((MainActivity) activityRef.get()).audioPlayerView.updateRepeatFlags();
                    }


                    String url = AudioUrlBuilder.getAudioUrl();


                    AudioPlayerManager.getInstance().getPlayer().setDataSource(url);

                    AudioPlayerManager.getInstance().getPlayer().prepareAsync();

                    if (audioService != null) {

                        audioService.requestAudioFocus2();

                    }

                    MyApp.logEvent( "Audio", "Start",MyApp.eventLabel );
                }


            } catch (Exception e) {
                MyApp.logError(e);
                // As the player's error listener does: tell the user and reset the player.
                Toast.makeText(MyApp.instance, R.string.audio_not_available_toast, Toast.LENGTH_LONG).show();
                stopPlayback();
            }
        }

        updatePlayButtonState();
    }

    public void setPendingTab(String tag) {
        this.pendingTab = tag;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        if (getActivity() == null) return null;


        activityRef   =new WeakReference(  (MainActivity)getActivity() );

         View rootView = inflater.inflate(
                R.layout.bible_fragment_navigation, container, false);

         setupPlaceholder(rootView);
        setupBibleButton(rootView);
        setupMeButton(rootView);
        setupPlayButton(rootView);
        setupThirdTabButton(rootView);
        setupSecondTabButton(rootView);

        // Created with the view, so sleep timers can be scheduled only after onCreateView.
        handler = new Handler();
        playProgressBar = rootView.findViewById(R.id.playProgress);

        // 切换到待打开的标签页
        if (pendingTab != null) {
            if (pendingTab.equals(MeFragment.TAG_ME)) {
                showMe();
                pendingTab = null;
                return rootView;
            } else if (pendingTab.equals(BibleReaderFragment.NOTE_KEY)) {
                showSecondTab();
                pendingTab = null;
                return rootView;
            } else if (pendingTab.equals(SettingsFragment.settingKey)) {
                showThirdTab();
                pendingTab = null;
                return rootView;
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled after super.onDestroy(), so no pending sleep timer pauses playback after this point.
        cancelSleepTimer();
        // The audio service bound by startAudioService is released with the fragment.
        if (audioService != null) {
            getContext().unbindService(serviceConnection);
        }
    }


}
