/*
 * Drives chapter audio end to end. The play tab starts the app's player, the shadow media player
 * fakes a 10 ms preparation and a 60 s track, and the main looper is advanced by hand so that
 * preparation, track ends and timers fire. Each test begins with the player singleton emptied and
 * the audio-source switches reset, and ends by letting pending saves finish. Helpers read private
 * fields by reflection where the screen exposes no state.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.audio.AudioPlayerManager;
import app.bible.data.AppSettings;
import app.bible.nav.ListScrollHelper;
import app.bible.text.BibleTextFragment.LanguageType;
import app.reader.AudioUrlBuilder;
import app.reader.VerseTextHelper;
import app.util.AppMediaPlayer;
import app.verses.VerseAdapter;
import app.verses.VerseItem;
import nav.ScrollOffsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import talravia.god.father.chinesebible.logic.media.IncomingAudioService;
import talravia.god.father.chinesebible.views.AudioPlayerView;

/** J8: chapter audio from the play tab, played by the media player's Robolectric shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChapterAudioTest.SpeedMediaPlayer.class)
public class ChapterAudioTest {
    /** Robolectric's media player shadow keeps no playback speed; a device's player does. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at normal speed, so reading the speed before any change gives 1.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /**
     * Base of the Chinese chapter files, built as source/book/chapter.mp3, where the first number
     * follows the language and the Cantonese switch.
     */
    static final String WORDPRO = "http://wordproaudio.org/bibles/app/audio/";
    /**
     * Base of the English NIV chapter files, named by abbreviation, chapter and a book slug, such
     * as Gen.1.genesis-1.mp3.
     */
    static final String NIV = "https://stream.biblegateway.com/bibles/32/niv-dramatized/";

    @After
    public void finishSaves() throws Exception {
        StartApp.finishSaves();
    }

    @Before
    public void freshPlayer() throws Exception {
        // Every chapter URL "plays" 60 s after a 10 ms preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 10));
        // Empties the player singleton, so each test gets a new player under the fresh media info.
        Field player = AudioPlayerManager.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(AudioPlayerManager.getInstance(), null);
        // Resets static switches that other tests change, since static fields outlive a single
        // test.
        IncomingAudioService.running = false;
        AudioUrlBuilder.forceSource = false;
        AudioUrlBuilder.useOnlineSource = false;
    }

    private static void idle(long ms) {
        // Runs queued main-looper work and timers due within ms; this is how the 10 ms preparation
        // and the 60 s track ends are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainActivity launchMandarin() throws Exception {
        // The language is saved before launch, so the app starts in Mandarin.
        AppSettings.setLanguageType(LanguageType.E_LANGUAGE_TYPE_MANDARIN);
        return StartApp.launch();
    }

    private static void play(MainActivity main) {
        main.navigationFragment.getView().findViewById(R.id.play_tab).performClick();
    }

    private static ShadowMediaPlayer shadowPlayer() {
        return Shadow.extract(AudioPlayerManager.getInstance().getPlayer());
    }

    private static void assertPlaying(String url) {
        // The URL doubles as the failure message, so a failure names the expected chapter.
        assertEquals(url, DataSource.toDataSource(url), shadowPlayer().getDataSource());
    }

    /**
     * Opens the button's choice dialog and taps the given item in its list, idling so that the
     * dialog shows and the choice applies.
     */
    private static void choose(View button, int item) {
        button.performClick();
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        idle(0);
    }

    @Test
    public void playTabPlaysTheChapterAndTheStripControlsIt() throws Exception {
        MainActivity main = launchMandarin();
        play(main);
        ShadowMediaPlayer player = shadowPlayer();
        // Mandarin display with the Chinese source gives book 1, chapter 1, and the player stays
        // in preparation until 10 ms pass.
        assertPlaying(WORDPRO + "4/1/1.mp3");
        assertEquals(State.PREPARING, player.getState());
        idle(20);
        assertEquals(State.STARTED, player.getState());
        AudioPlayerView strip = main.audioPlayerView;
        assertEquals(View.VISIBLE, strip.getVisibility());

        // Speed item 4 is stored as 4 and plays at 1.5×; mode item 1 is stored as 1 and loops the
        // track.
        choose(strip.findViewById(R.id.speedButton), 4);
        assertEquals(4, AppSettings.getPlayingSpeed());
        assertEquals(1.5f, AudioPlayerManager.getInstance().getPlayer().getPlaybackParams().getSpeed(), 0f);
        choose(strip.findViewById(R.id.modeButton), 1);
        assertEquals(1, AppSettings.getPlayingMode());
        assertTrue(AudioPlayerManager.getInstance().getPlayer().isLooping());

        SeekBar seek = strip.findViewById(R.id.progressSeekBar);
        seek.setProgress(30000);
        // Releasing the thumb at 30000 seeks the player to 30 s.
        strip.onStopTrackingTouch(seek);
        idle(0);
        assertEquals(30000, AudioPlayerManager.getInstance().getPlayer().getCurrentPosition());

        // Follow-verse: half-way through the chapter marks a verse in its middle.
        ((CompoundButton) strip.findViewById(R.id.verseFollowSwitch)).setChecked(true);
        assertTrue(AppSettings.isFontFollowing());
        strip.onProgressChanged(seek, 30000, false);
        int marked = highlighted(main);
        // 30 s of a 60 s track should land mid-chapter, hence a loose range rather than one verse.
        assertTrue("marked " + marked, marked > 10 && marked < 25);

        ((CompoundButton) strip.findViewById(R.id.contSwitch)).setChecked(true);
        // The continuation switch turns on Cantonese audio and the alternate-audio flag together.
        assertTrue(AppSettings.isCantoneseAudio());
        assertTrue(VerseTextHelper.useAltAudio);

        strip.findViewById(R.id.nextButton).performClick();
        idle(20);
        // The next button moves the reader to Genesis 2 and starts its file.
        assertEquals(2, MyApp.currentChapter);
        assertPlaying(WORDPRO + "4/1/2.mp3");
        assertEquals(State.STARTED, shadowPlayer().getState());

        strip.findViewById(R.id.closeButton).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        play(main);
        // Closing hides the strip, and tapping play afterwards leaves the player paused.
        assertEquals(State.PAUSED, shadowPlayer().getState());
    }

    private static Timer progressTimer(AudioPlayerView strip) throws Exception {
        Field field = AudioPlayerView.class.getDeclaredField("progressTimer");
        field.setAccessible(true);
        return (Timer) field.get(strip);
    }

    /**
     * A cancelled Timer refuses new tasks with IllegalStateException. The probe task is empty and
     * set a minute off, so it does nothing if it ever runs.
     */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** A stop before the strip knows its screen does nothing; its poller ends with the playback and the screen. */
    @Test
    public void stripStopsAndPollsOnlyWithItsScreenAndChapter() throws Exception {
        AppSettings.setPosition("Revelation", 22, 1);
        MainActivity main = launchMandarin();
        // A strip never attached to the screen; stopping it must not throw.
        new AudioPlayerView(main, null).stopPlayback();

        play(main);
        idle(20);
        Timer last = progressTimer(main.audioPlayerView);
        // The 60 s track ends, and since Revelation 22 is the last chapter the reader stays there
        // and the first poller is cancelled.
        idle(60000);
        idle(20);
        assertEquals(22, MyApp.currentChapter);
        assertTrue(cancelled(last));
        play(main);
        idle(20);
        Timer second = progressTimer(main.audioPlayerView);
        assertFalse(cancelled(second));
        // Detaching the window's decor view cancels the second poller.
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        assertTrue(cancelled(second));
    }

    /** Mode 2 plays each chapter in Chinese, then in English, then goes on to the next chapter. */
    @Test
    public void chineseThenEnglishModeAlternatesSourcesAtEachEnd() throws Exception {
        AppSettings.setPlayingMode(2);
        MainActivity main = launchMandarin();
        play(main);
        idle(20);
        assertPlaying(WORDPRO + "4/1/1.mp3");
        // After the Chinese track ends, the same chapter plays from the NIV; after that track
        // ends, the next chapter starts in Chinese.
        idle(60000);
        idle(20);
        assertPlaying(NIV + "Gen.1.genesis-1.mp3");
        assertEquals(State.STARTED, shadowPlayer().getState());
        idle(60000);
        idle(20);
        assertPlaying(WORDPRO + "4/1/2.mp3");
        assertEquals(2, MyApp.currentChapter);
    }

    @Test
    public void sleepTimerStopsPlaybackAfterTheSetMinutes() throws Exception {
        AppSettings.setAutoStop(true);
        AppSettings.setAutoStopTime(1);
        // Mode 1 loops, so the 60 s track end does not stop playback; only the one-minute timer
        // does, between 59 s and 61 s.
        AppSettings.setPlayingMode(1);
        MainActivity main = launchMandarin();
        play(main);
        idle(59000);
        assertEquals(State.STARTED, shadowPlayer().getState());
        idle(2000);
        assertEquals(State.PAUSED, shadowPlayer().getState());
    }

    @Test
    public void aRingingCallOrLostFocusPausesPlayback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permission and a bound service instance let the app listen for the call state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        IncomingAudioService service = Robolectric.setupService(IncomingAudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, IncomingAudioService.class), service.onBind(null));
        IncomingAudioService.running = false;
        MainActivity main = launchMandarin();
        play(main);
        idle(20);
        assertEquals(State.STARTED, shadowPlayer().getState());

        // A ringing call pauses the player at once, with no looper idle needed.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(State.PAUSED, shadowPlayer().getState());

        play(main);
        assertEquals(State.STARTED, shadowPlayer().getState());
        // Takes the listener from the app's last audio-focus request and reports a permanent loss,
        // which also pauses.
        shadowOf((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(State.PAUSED, shadowPlayer().getState());
    }

    /** The chapter URL per display language, Cantonese switch and forced source; the NIV list. */
    @Test
    public void audioUrlPerLanguageAndSource() {
        ((MyApp) RuntimeEnvironment.getApplication()).initialize();
        MyApp.currentBook = "John";
        MyApp.currentChapter = 3;
        VerseTextHelper.useAltAudio = true;
        MyApp.displayMode = 0;
        // John is book 43 in the Chinese URLs. Display mode 0 uses source 4, mode 2 with alternate
        // audio uses source 13, and mode 2 without it uses source 4 again.
        assertEquals(WORDPRO + "4/43/3.mp3", AudioUrlBuilder.getAudioUrl());
        MyApp.displayMode = 2;
        assertEquals(WORDPRO + "13/43/3.mp3", AudioUrlBuilder.getAudioUrl());
        VerseTextHelper.useAltAudio = false;
        assertEquals(WORDPRO + "4/43/3.mp3", AudioUrlBuilder.getAudioUrl());
        // Mode 1 picks the NIV. forceSource sends it back to the Chinese files, and adding
        // useOnlineSource sends even mode 0 to the NIV.
        MyApp.displayMode = 1;
        String niv = NIV;
        assertEquals(niv + "John.3.john-3.mp3", AudioUrlBuilder.getAudioUrl());
        AudioUrlBuilder.forceSource = true;
        assertEquals(WORDPRO + "4/43/3.mp3", AudioUrlBuilder.getAudioUrl());
        AudioUrlBuilder.useOnlineSource = true;
        MyApp.displayMode = 0;
        assertEquals(niv + "John.3.john-3.mp3", AudioUrlBuilder.getAudioUrl());
        // The NIV list: abbreviations from the table or the first three letters; a chapter
        // missing from the list writes "null".
        assertEquals(niv + "Ps.23.psalms-23.mp3", MyApp.nivAudioUrls.getAudioUrl("Psalms", 23));
        assertEquals(niv + "Gen.2.null.mp3", MyApp.nivAudioUrls.getAudioUrl("Genesis", 2));
        assertEquals(niv + "1John.1.null.mp3", MyApp.nivAudioUrls.getAudioUrl("1 John", 1));
    }

    /** The followed verse: from audio timings, else from the verses' share of the text. */
    @Test
    public void followVerseIndex() throws Exception {
        float[] ends = {4.5f, 9f, 15f};
        // ends holds each verse's end in order. A time exactly on an end belongs to the next
        // verse, times past the last end clamp to the last verse, and an empty array gives 0.
        assertEquals(1, ScrollOffsets.findIndex(ends, 0f));
        assertEquals(2, ScrollOffsets.findIndex(ends, 4.5f));
        assertEquals(3, ScrollOffsets.findIndex(ends, 99f));
        assertEquals(0, ScrollOffsets.findIndex(new float[0], 1f));

        MainActivity main = StartApp.launch();
        AppSettings.setHeadingEnabled(false);
        ArrayList<VerseItem> verses = new ArrayList<>();
        for (String text : new String[] {"x".repeat(36), "y".repeat(30), "z".repeat(20)}) {
            VerseItem item = new VerseItem();
            item.number = String.valueOf(verses.size() + 1);
            item.text = text;
            verses.add(item);
        }
        // Lengths 40 (36 + "Ruth"), 30 and 20: offsets 40, 70, 90.
        VerseAdapter adapter = new VerseAdapter(main, R.layout.verses, verses);
        // Of 90 characters, 0.4 is 36, inside verse 1 (0–40); 0.5 is 45, in verse 2 (40–70); and
        // 0.9 is 81, in verse 3.
        assertEquals(1, new ListScrollHelper().getVerseIndex("Ruth", 1, adapter, 0.4f));
        assertEquals(2, new ListScrollHelper().getVerseIndex("Ruth", 1, adapter, 0.5f));
        assertEquals(3, new ListScrollHelper().getVerseIndex("Ruth", 1, adapter, 0.9f));
        // One helper reused across rising fractions gives the same verses as fresh ones.
        ListScrollHelper moving = new ListScrollHelper();
        assertEquals(1, moving.getVerseIndex("Ruth", 1, adapter, 0.1f));
        assertEquals(2, moving.getVerseIndex("Ruth", 1, adapter, 0.6f));
        assertEquals(3, moving.getVerseIndex("Ruth", 1, adapter, 0.95f));

        // Following verse 2 with a quarter of it left: the last row goes to a pixel offset from the top.
        ArrayList<Integer> scrolled = new ArrayList<>();
        // Records the scroll target instead of scrolling, whichever overload the helper calls.
        ListView list = new ListView(main) {
            @Override
            public void smoothScrollToPositionFromTop(int position, int offset) {
                scrolled.addAll(java.util.Arrays.asList(position, offset));
            }

            @Override
            public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
                scrolled.addAll(java.util.Arrays.asList(position, offset));
            }
        };
        list.setAdapter(adapter);
        ((android.view.ViewGroup) main.findViewById(android.R.id.content)).addView(list);
        new ListScrollHelper().scrollToVerse(list, false, 2, 0.25f, 1000);
        // Idles 300 ms so any posted scroll runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // (1000 + 300) px over 3 rows, one row counted, three quarters of it: 325.
        assertEquals(java.util.Arrays.asList(2, 325), scrolled);
    }

    private static int highlighted(MainActivity main) throws Exception {
        // Unwraps an adapter that wraps header views, then reads VerseAdapter's private
        // highlightedVerse field.
        ListView list = main.bibleFragment.getTextFragment().verseList;
        android.widget.ListAdapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        Field field = VerseAdapter.class.getDeclaredField("highlightedVerse");
        field.setAccessible(true);
        return field.getInt(adapter);
    }
}
