/*
 * Drives a playback strip for chapter audio that plays through the player shared by
 * AudioPlayerManager. onPrepared reads the duration, sizes the seek bar and starts a 300 ms Timer
 * poll whose reads are posted to the UI thread. Each setProgress then runs onProgressChanged,
 * which updates the time text and, with verse following on, moves the activity's reading position.
 * Play mode, speed and the follow and alternate-audio switches are read from and written to
 * AppSettings. Mode and resumeState together decide whether play replays the current chapter or
 * advances. Every activity call goes through activityRef, which setMainActivityWeakReference must
 * fill before the listeners or play are used.
 */
package talravia.god.father.chinesebible.views;

import app.util.AppMediaPlayer;
import app.util.TimeFormatUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.logic.media.AudioNotificationService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.reader.AudioUrlBuilder;

import app.reader.VerseTextHelper;

import app.bible.model.BibleLookup;

import app.bible.data.AppSettings;

import dialog.ChoiceDialog;

import app.audio.AudioPlayerManager;

public class AudioPlayerView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    TextView timeText;
    SeekBar seekBar;
    Button closeButton;
    Button modeButton;
    Button speedButton;
    TextView statusText;
    Button nextButton;
    Button previousButton;
    Switch followVerseSwitch;
    Switch continuousSwitch;
    /**
     * Holds the MainActivity without keeping it alive; it is a raw type, so every use casts the
     * result of get.
     */
    WeakReference activityRef;
    /**
     * -1 means no speed has been chosen; applyPlaybackSpeed only sends a positive value, and
     * initViews replaces it through applySpeed.
     */
    float playbackSpeed = -1;
    private String durationLabel;
    /**
     * Starts at 1 and is replaced by the player's duration in onPrepared; onProgressChanged
     * divides by it.
     */
    private int duration = 1;
    /**
     * True while the user drags the seek bar; the poll task and onProgressChanged both do nothing
     * then, so the thumb is not pulled back to the playing position.
     */
    private boolean seeking = false;
    /**
     * Set when skip or play starts a chapter itself through MyApp.playAudio; only
     * resetPlaybackStarted clears it.
     */
    private boolean playbackStarted = false;
    private boolean followVerse = false;
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Holds 0 or 1. In play modes 2 and 3, a play call with 0 replays the current chapter and sets
     * 1, and the next call clears it and advances. updateRepeatFlags reads it to pick the audio
     * source.
     */
    int resumeState = 0;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Maps a choice index from 0 to 5 to its label and speed, so 3 gives 1.2f; any other index
     * leaves both unchanged. It only sets the field, and applyPlaybackSpeed is what pushes the
     * speed to the player.
     */
    private void applySpeed(int value) {
        switch (value) {
            case 0:
                speedButton.setText(R.string.playback_speed1);
                playbackSpeed = 0.5f;
                break;
            case 1:
                speedButton.setText(R.string.playback_speed2);
                playbackSpeed = 0.8f;
                break;
            case 2:
                speedButton.setText(R.string.playback_speed3);
                playbackSpeed = 1.0f;
                break;
            case 3:
                speedButton.setText(R.string.playback_speed4);
                playbackSpeed = 1.2f;
                break;
            case 4:
                speedButton.setText(R.string.playback_speed5);
                playbackSpeed = 1.5f;
                break;
            case 5:
                speedButton.setText(R.string.playback_speed6);
                playbackSpeed = 2.0f;
                break;
        }
    }

    private void initViews() {
        // Any exception during inflation or setup is printed and logged, and the remaining steps
        // are skipped, so the view can be left partly wired.
        try {
            inflate(getContext(), R.layout.audio_player_view, this);
            timeText = findViewById(R.id.timeText);
            timeText.setText("");
            closeButton = findViewById(R.id.closeButton);
            seekBar = findViewById(R.id.progressSeekBar);
            modeButton = findViewById(R.id.modeButton);
            speedButton = findViewById(R.id.speedButton);
            statusText = findViewById(R.id.statusText);
            nextButton = findViewById(R.id.nextButton);
            previousButton = findViewById(R.id.previousButton);
            followVerseSwitch = findViewById(R.id.verseFollowSwitch);
            // Both switches get their saved state before setupListeners attaches listeners, so
            // restoring them fires no callbacks.
            followVerse = AppSettings.isFontFollowing();
            followVerseSwitch.setChecked(followVerse);
            continuousSwitch = findViewById(R.id.contSwitch);
            // The alternate-audio flag is a static on VerseTextHelper that the reader shares, and
            // it is loaded here from settings.
            VerseTextHelper.useAltAudio = AppSettings.isCantoneseAudio();
            continuousSwitch.setChecked(VerseTextHelper.useAltAudio);
            speedButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);

            applySpeed(AppSettings.getPlayingSpeed());

            int mode = AppSettings.getPlayingMode();
            // A saved mode outside 0 to 3 leaves the label from the layout.
            if (mode == 0)
                modeButton.setText(R.string.playthingMode1);
            else if (1 == mode)
                modeButton.setText(R.string.playthingMode2);
            else if (2 == mode)
                modeButton.setText(R.string.playthingMode3);
            else if (3 == mode)
                modeButton.setText(R.string.playthingMode4);

            setupListeners();
        } catch (Exception e) {
            e.printStackTrace();
            MyApp.logError(e);
        }
    }

    private void setupListeners() {
        seekBar.setOnSeekBarChangeListener(this);

        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeDialog();
            }
        });

        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only hides the strip; playback and the progress poll keep running.
                setVisibility(View.GONE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });

        followVerseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton aView, boolean aState) {
                // Toggling either way saves the setting and stops the activity's current reading.
                // Turning it on shows the hint only once, tracked by a flag in the bible_prefs
                // preferences.
                followVerse = aState;
                AppSettings.setFontFollow(followVerse);
                ((MainActivity) activityRef.get()).stopReading();
                if (aState) {
                    SharedPreferences prefs = MyApp.instance.getSharedPreferences("bible_prefs", Context.MODE_PRIVATE);
                    if (!prefs.getBoolean("verse_follow_hint_seen", false)) {
                        Toast.makeText(MyApp.instance, R.string.verse_follow_hint, Toast.LENGTH_LONG).show();
                        prefs.edit().putBoolean("verse_follow_hint_seen", true).apply();
                    }
                }
            }
        });
        continuousSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton aView, boolean aState) {
                VerseTextHelper.useAltAudio = aState;
                AppSettings.setCantoneseAudio(aState);
                // With displayMode 2 a message is shown in either state, and the toast for turning
                // the switch on is skipped.
                if (2 == MyApp.displayMode)
                    MyApp.showMessage(R.string.audioRepeatSrcOnlineDisabledMsg);
                if (aState && 2 != MyApp.displayMode)
                    Toast.makeText(MyApp.instance, R.string.contMsg, Toast.LENGTH_LONG).show();
            }
        });

        // Consume touches so they don't reach the views underneath
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Moves one chapter forward for a positive index and back otherwise. While the chapter
     * fragment owns the audio, the move is handed to the fragment. Otherwise the neighbouring
     * chapter is looked up and played from verse 0, and the method returns quietly when there is
     * none.
     */
    private void skip(int relativeIndex) {
        MainActivity activity = (null == this.activityRef) ? null : (MainActivity)this.activityRef.get();
        if (null == activity || null == activity.bibleFragment)
            return;
        // Clearing resumeState means the next play in modes 2 or 3 starts again with its replay
        // step.
        resumeState = 0;
        if (isFragmentAudioActive()) {
            if (relativeIndex > 0)
                activity.bibleFragment.playNext();
            else
                activity.bibleFragment.playPrevious();
        } else {
            // getNextChapter and getPreviousChapter fill next and return false when there is no
            // such chapter.
            BibleLookup.Position next = new BibleLookup.Position();
            if (relativeIndex > 0) {
                if (! VerseTextHelper.getNextChapter(next))
                    return;
            } else {
                if (! VerseTextHelper.getPreviousChapter(next))
                    return;
            }
            MyApp.playAudio(next.book, next.chapter, 0);
            playbackStarted = true;
        }
        // With verse following on, the activity's reading is stopped after either path, as the
        // other seek paths do.
        if (followVerse)
            activity.stopReading();
    }

    /**
     * Joins the formatted position and durationLabel, set in onPrepared, with a slash between
     * them.
     */
    private String formatTime(int currentVal) {
        StringBuilder buf = new StringBuilder(TimeFormatUtil.formatTimestamp(currentVal));
        buf.append("/");
        buf.append(durationLabel);
        return buf.toString();
    }

    private boolean isFragmentAudioActive() {
        // True when the chapter fragment handles the audio and the activity is in the foreground
        MainActivity activity = (null == this.activityRef) ? null : (MainActivity)this.activityRef.get();
        return (null != activity && null != activity.bibleFragment && activity.bibleFragment.isAudioActive() && activity.isInForeground());
    }

    /**
     * Called from the Timer thread. The text is formatted on the calling thread, and the seek bar
     * and text updates are posted to the UI thread.
     */
    private void setTimeText(final int currentVal) {
        final String text = formatTime(currentVal);
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(currentVal);
                timeText.setText(text);
            }
        });
    }

    /**
     * Runs on the UI thread from onProgressChanged, so it updates the views directly.
     */
    private void setTimeTextSync(final int currentVal) {
        final String text = formatTime(currentVal);
        // Note: setText() and other view methods are not thread-safe!
        seekBar.setProgress(currentVal);
        timeText.setText(text);
    }

    /**
     * Cancels any earlier timer and task so only one poller runs. Each onPrepared restarts
     * polling, which begins at once and repeats every 300 ms; the end of the playback and the
     * view's removal stop it.
     */
    private void startProgressTimer() {
        if (null != progressTimer)
            progressTimer.cancel();
        if (null != progressTask)
            progressTask.cancel();
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Skips a tick while the user is dragging.
                if (seeking)
                    return;
                AppMediaPlayer mp = AudioPlayerManager.getInstance().getPlayer();
                if (null == activityRef.get() || null == seekBar || null == AudioPlayerManager.getInstance().getPlayer())
                    return;
                // mp was read first, so if the manager has swapped players since then, or the
                // player is paused, this tick reports nothing.
                if (mp != AudioPlayerManager.getInstance().getPlayer() || ! AudioPlayerManager.getInstance().getPlayer().isPlaying())
                    return;
                int currentVal = AudioPlayerManager.getInstance().getPlayer().getCurrentPosition();
                // The posted setProgress fires onProgressChanged, which sets the text again and,
                // when following verses, moves the reading position.
                setTimeText(currentVal);
            }
        };
        // Runs first with no delay and then every 300 ms, on the Timer's own background thread.
        progressTimer.schedule(progressTask, 0, 300);
    }

    /**
     * Copies the player's current PlaybackParams with the new speed. Nothing happens without an
     * activity, a player or a chosen speed.
     */
    private void applyPlaybackSpeed() {
        if (null == this.activityRef.get())
            return;
        MediaPlayer mp = AudioPlayerManager.getInstance().getPlayer();
        if (null == mp)
            return;
        if (playbackSpeed > 0)
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));
    }

    public boolean isPlaybackStarted() {
        return playbackStarted;
    }

    /** True while the strip is shown. */
    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    /** Shown in the time text while the chapter's audio is prepared; progress replaces it. */
    public void showLoading() {
        if (null == timeText)
            return;
        timeText.setText(R.string.text_please_wait);
    }

    public boolean isFollowVerse() {
        return followVerse;
    }

    public void next() {
        skip(1);
    }

    /**
     * Mode 1 returns at once because onPrepared sets the player to loop in that mode. Modes 2 and
     * 3 alternate. With resumeState 0, the call replays MyApp's current book, chapter and verse,
     * taken from the online source in mode 2 and not in mode 3, and sets resumeState to 1; the
     * next call falls through and advances.
     */
    public void play() {
        if (null == activityRef.get() || 1 == AppSettings.getPlayingMode())
            return;
        if (2 == AppSettings.getPlayingMode() && 0 == resumeState) {
            resumeState = 1;
            AudioUrlBuilder.useOnlineSource = true;
            MyApp.playAudio(MyApp.currentBook, MyApp.currentChapter, MyApp.currentVerse);
            return;
        }
        if (3 == AppSettings.getPlayingMode() && 0 == resumeState) {
            resumeState = 1;
            AudioUrlBuilder.useOnlineSource = false;
            MyApp.playAudio(MyApp.currentBook, MyApp.currentChapter, MyApp.currentVerse);
            return;
        }
        resumeState = 0;

        // Advancing goes through the fragment when it owns the audio. Otherwise the next chapter
        // plays from verse 0, and nothing plays when getNextChapter finds none.
        if (isFragmentAudioActive()) {
            ((MainActivity)activityRef.get()).bibleFragment.playNext();
        } else {
            BibleLookup.Position next = new BibleLookup.Position();
            if (VerseTextHelper.getNextChapter(next)) {
                MyApp.playAudio(next.book, next.chapter, 0);
                playbackStarted = true;
            }
        }
    }

    /**
     * Needs both an activity and a player and changes nothing without them.
     */
    public void onPrepared() {
        if (null == activityRef.get() || null == AudioPlayerManager.getInstance().getPlayer())
            return;
        // A 95000 ms track sets the seek bar max to 95000, so progress, seekTo and the poll all
        // work in milliseconds.
        duration = AudioPlayerManager.getInstance().getPlayer().getDuration();
        durationLabel = TimeFormatUtil.formatTimestamp(duration);
        setSeekBarMax(duration);
        setProgress(0);

        // With verse following on, the activity's reading stops whenever a new track is ready.
        if (followVerse)
            ((MainActivity)activityRef.get()).stopReading();
        // Looping is set again on each preparation from the saved mode, so only mode 1 loops.
        if (1 == AppSettings.getPlayingMode())
            AudioPlayerManager.getInstance().getPlayer().setLooping(true);
        else
            AudioPlayerManager.getInstance().getPlayer().setLooping(false);
        // Restarts the poll for this player and replaces any earlier timer.
        startProgressTimer();
        // navigationFragment may be null, and in that case the play button update is skipped.
        if (null != ((MainActivity) activityRef.get()).navigationFragment)
            ((MainActivity) activityRef.get()).navigationFragment.showPlayButton();
    }

    public void openPlaylist() {
        MainActivity activity = (MainActivity)this.activityRef.get();
        if (null == activity)
            return;
        activity.resetReading();
    }

    /**
     * Progress is always reset and its polling ends. The stopped text, the speed reapplication
     * and the notification to navigationFragment need the activity, its navigationFragment and a
     * player to all exist.
     */
    public void onPlaybackCompleted() {
        setProgress(0);
        if (null != progressTimer)
            progressTimer.cancel();
        if (null != activityRef.get() && null != ((MainActivity) activityRef.get()).navigationFragment && null != AudioPlayerManager.getInstance().getPlayer()) {
            this.timeText.setText(this.timeText.getContext().getString(R.string.playback_stopped));
            // Applies the chosen speed to the player again after completion.
            applyPlaybackSpeed();
            ((MainActivity) activityRef.get()).navigationFragment.resetPlayback();
        }
    }

    @Override
    public void onProgressChanged(SeekBar aSeekBar, int currentVal, boolean fromUser) {
        // Ignored while dragging; the position is sent to the player when the thumb is released.
        if (!seeking) {
            setTimeTextSync(currentVal);
            if (null != activityRef.get()) {
                // ratio is the played fraction: 30000 of 120000 ms gives 0.25. It is passed with
                // the duration to setReadingPosition.
                float ratio = ((float) currentVal) / duration;
                if (followVerse)
                    ((MainActivity) activityRef.get()).setReadingPosition(ratio, duration);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar aSeekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar aSeekBar) {
        // Cleared before the checks, so polling resumes even when the seek is skipped.
        seeking = false;
        // Seek to position in seek bar
        if (null == aSeekBar || null == activityRef.get() || null == AudioPlayerManager.getInstance().getPlayer())
            return;
        // Progress is in milliseconds because onPrepared set the max to the duration.
        int realPosition = aSeekBar.getProgress();
        AudioPlayerManager.getInstance().getPlayer().seekTo(realPosition);
        if (followVerse)
            ((MainActivity)activityRef.get()).stopReading();
        // Asks AudioNotificationService to resync after the jump.
        AudioNotificationService.startSyncIfActive(getContext());
    }

    public void previous() {
        skip(-1);
    }

    public void stopPlayback() {
        // Cleared before the activity check, so even without an activity the next play in modes 2
        // or 3 starts with a replay.
        resumeState = 0;
        if (null == activityRef || null == activityRef.get())
            return;
        if (followVerse)
            ((MainActivity)activityRef.get()).stopReading();
        if (null != ((MainActivity)activityRef.get()).navigationFragment)
            ((MainActivity)activityRef.get()).navigationFragment.stopPlayback();
    }

    public void setMainActivityWeakReference(final MainActivity activity) {
        // Only the first living activity is kept; a later call replaces it only after the earlier
        // one has been collected.
        if (null != activityRef && null != activityRef.get())
            return; // already assigned
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the poll when the view leaves the window, so no more updates are posted to a
        // detached seek bar.
        if (null != progressTimer)
            progressTimer.cancel();
    }

    public void setProgress(int progress) {
        // seekBar stays null if initViews failed early, which is why this guard is needed.
        if (null == seekBar)
            return;
        seekBar.setProgress(progress);
    }

    public void setSeekBarMax(int max) {
        if (null == seekBar)
            return;
        seekBar.setMax(max);
    }

    public void resetPlaybackStarted() {
        playbackStarted = false;
    }

    public void seekTo(int msec) {
        // Does nothing until the player reports hasPlayed. A failing seek is reported and leaves
        // the progress unchanged, while the verse-following stop below still runs.
        if (null != AudioPlayerManager.getInstance().getPlayer() && AudioPlayerManager.getInstance().getPlayer().hasPlayed()) {
            try {
                AudioPlayerManager.getInstance().getPlayer().seekTo(msec);
                setProgress(msec);
            } catch (Exception e) {
                MyApp.reportError(e, "AudioPlayerView.seekTo");
            }

            if (followVerse && null != activityRef && null != activityRef.get())
                ((MainActivity)activityRef.get()).stopReading();
        }
    }

    public void showModeDialog() {
        if (null == activityRef.get())
            return;
        String[] values = {MyApp.appContext.getString(R.string.playthingMode1), MyApp.appContext.getString(R.string.playthingMode2), MyApp.appContext.getString(R.string.playthingMode3), MyApp.appContext.getString(R.string.playthingMode4)};
        ChoiceDialog modeDialog = ChoiceDialog.newInstance(
                R.string.action_playter,
                values,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int value) {
                        // The choice index is the stored mode. Modes 0 and 1 only set looping on
                        // an existing player, while modes 2 and 3 also restart MyApp's current
                        // book, chapter and verse at once.
                        switch (value) {
                            case 0:
                                modeButton.setText(R.string.playthingMode1);
                                AppSettings.setPlayingMode(0);
                                if (null != AudioPlayerManager.getInstance().getPlayer())
                                    AudioPlayerManager.getInstance().getPlayer().setLooping(false);
                                break;
                            case 1:
                                modeButton.setText(R.string.playthingMode2);
                                AppSettings.setPlayingMode(1);
                                if (null != AudioPlayerManager.getInstance().getPlayer())
                                    AudioPlayerManager.getInstance().getPlayer().setLooping(true);
                                break;
                            case 2:
                                modeButton.setText(R.string.playthingMode3);
                                AppSettings.setPlayingMode(2);
                                if (null != AudioPlayerManager.getInstance().getPlayer()) {
                                    AudioPlayerManager.getInstance().getPlayer().setLooping(false);
                                    MyApp.playAudio(MyApp.currentBook, MyApp.currentChapter, MyApp.currentVerse);
                                }
                                break;
                            case 3:
                                modeButton.setText(R.string.playthingMode4);
                                AppSettings.setPlayingMode(3);
                                if (null != AudioPlayerManager.getInstance().getPlayer()) {
                                    AudioPlayerManager.getInstance().getPlayer().setLooping(false);
                                    MyApp.playAudio(MyApp.currentBook, MyApp.currentChapter, MyApp.currentVerse);
                                }
                                break;
                        }
                    }
                });
        modeDialog.show(((MainActivity)activityRef.get()).getSupportFragmentManager(), "playthingMode");
    }

    public void showSpeedDialog() {
        MainActivity activity = (MainActivity)this.activityRef.get();
        if (null == activity)
            return;
        String[] values = {MyApp.appContext.getString(R.string.playback_speed1), MyApp.appContext.getString(R.string.playback_speed2), MyApp.appContext.getString(R.string.playback_speed3), MyApp.appContext.getString(R.string.playback_speed4), MyApp.appContext.getString(R.string.playback_speed5), MyApp.appContext.getString(R.string.playback_speed6)};
        ChoiceDialog speedDialog = ChoiceDialog.newInstance(
                R.string.action_playter,
                values,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int value) {
                        // Order matters: applySpeed sets playbackSpeed before applyPlaybackSpeed
                        // sends it to the player, and the saved index is what initViews reads when
                        // the view is next built.
                        applySpeed(value);
                        AppSettings.setPlayingSpeed(value);
                        applyPlaybackSpeed();
                    }
                });
        speedDialog.show(activity.getSupportFragmentManager(), "playthingMode");
    }

    // Sets the audio source flags from the play mode and the resume state
    public void updateRepeatFlags() {
        // Mode 2 uses the online source only when resumeState is 1, and mode 3 only when it is 0;
        // both force the source. Other modes clear both flags. For example, mode 3 with
        // resumeState 0 sets both flags true.
        int playMode = AppSettings.getPlayingMode();
        if (2 == playMode) {
            AudioUrlBuilder.forceSource = true;
            AudioUrlBuilder.useOnlineSource = (0 != resumeState);
        } else if (3 == playMode) {
            AudioUrlBuilder.forceSource = true;
            AudioUrlBuilder.useOnlineSource = (0 == resumeState);
        } else {
            AudioUrlBuilder.forceSource = false;
            AudioUrlBuilder.useOnlineSource = false;
        }
    }
}
