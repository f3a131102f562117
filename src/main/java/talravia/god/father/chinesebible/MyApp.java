/*
 * Holds the app's process-wide state and performs its one-time startup. Reading position,
 * language, the three Bibles and the bookmark store live in static fields that any screen reads
 * directly. Services such as history, cloud sync, rank tracking and sharing hang off the single
 * instance. onCreate only records the instance and does light setup. The heavy work runs in
 * initialize, guarded by a lock and the started flag, in an order where later steps read what
 * earlier ones set. saveReadingPosition updates the statics at once and hands persistence and
 * broadcasts to background threads, and broadcasts stay inside the app through
 * LocalBroadcastManager.
 */
package talravia.god.father.chinesebible;

import app.commentary.PageLoader;
import app.bible.data.AppSettings;
import app.bible.data.HighlightStore;
import app.bible.data.HistoryStore;
import app.bible.data.MarkStore;
import app.bible.data.ReadingPlan;
import app.bible.data.UserProfile;
import app.bible.model.BibleLookup;
import app.bible.nav.PreferenceGate;
import app.bible.nav.SavedIndexStore;
import app.bible.nav.TranslationManager;
import app.net.AccountManager;
import net.CloudService;
import app.net.ProfileManager;
import app.reader.NivAudioUrlBuilder;
import app.reader.DayModeToggle;
import app.reader.PeriodicChecker;
import app.reader.RankTracker;
import app.reader.RequestRateLimiter;
import app.reader.VerseReference;
import app.share.FacebookShare;
import app.share.QqShare;
import app.share.WeChatShare;
import app.bible.text.BibleTextFragment;
import app.audio.AudioPlayerManager;
import app.util.AppUtil;
import app.util.FileUtil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import talravia.god.father.chinesebible.logic.AlarmNotification;
import talravia.god.father.chinesebible.logic.BibleVerses;

import java.io.File;
import java.util.Locale;

public class MyApp extends Application {
    // shared contents
    public static MarkStore bookmarks;
    /**
     * Reading position; these defaults hold until loadSettings copies the stored position in.
     */
    public static String currentBook = "Genesis", appVersion;
    public static int currentChapter = 1;
    public static int currentVerse = 1;
    public static BibleTextFragment.LanguageType language;
    public static String languageCode;
    public static BibleLookup nivBible = new BibleLookup();
    public static BibleLookup mandarinBible = new BibleLookup();
    public static BibleLookup cantoneseBible = new BibleLookup();
    public static NivAudioUrlBuilder nivAudioUrls;
    public static PageLoader commentaryPages;
    public static PeriodicChecker periodicChecker = new PeriodicChecker();
    public ads.AdTrigger trigger = new ads.AdTrigger();
    public static boolean englishOnly = false;
    /**
     * Set only by updateDisplayMode: 0 for Mandarin-first languages, 2 for Cantonese-first ones, 1
     * otherwise.
     */
    public static byte displayMode = 0;
    public static AlarmNotification alarmNotification = new AlarmNotification();
    public static boolean ready = false;

    /**
     * Set first thing in onCreate; the static helpers below use it for strings, broadcasts and
     * toasts, so they need onCreate to have run.
     */
    public static MyApp instance;
    public static Context appContext;
    public static String appVersionName = "uninit";
    // The label sent with every analytics event: the version that sent it.
    public static String eventLabel = appVersionName;

    public RankTracker rankTracker;
    public HighlightStore highlights;
    public HistoryStore history;
    public CloudService cloudService;
    public BibleVerses goldenVerses;
    public RequestRateLimiter rateLimiter;
    public ReadingPlan readingPlan;
    public WeChatShare weChatShare;
    public QqShare qqShare;
    /**
     * Built together with the object so onCreate can init it before initialize has run.
     */
    public FacebookShare facebookShare = new FacebookShare();
    public UserProfile userSession;
    public String deviceId;
    public DayModeToggle dayModeToggle;
    /** Cleared by SettingsFragment when the theme changes; nothing else reads it. */
    public Object upLevel;
    /**
     * Becomes true only at the end of an initialize that reaches its last step. An exception
     * caught by the outer handler leaves it false, so a later call runs the whole sequence again.
     */
    boolean started = false;
    private Object lock = new Object();

    private void installCrashHandler(final Context context) {
        // Read before being replaced, so the new handler chains to the previous one instead of
        // calling itself.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Records the crash first, then hands it to the previous handler, or with none
                // kills the process so it does not run on after the failure.
                logError(e);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, e);
                } else {
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static Locale getAppLocale() {
        // Only English and the two English-first bilingual modes give English. Mandarin- or
        // Cantonese-first modes such as BILINGUAL_M_E, and a still-null language, give
        // Locale.CHINA.
        if (BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_ENGLISH == MyApp.language
                || BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_M == MyApp.language
                || BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_C == MyApp.language
                ) {
            return Locale.ENGLISH;
        }
        else {
            return Locale.CHINA;
        }
    }

    private void initAppContext() {
        installCrashHandler(appContext);
    }

    private void loadVersionName() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
            // Both fields are set here because eventLabel holds its own copy taken at class load;
            // on failure both keep "uninit".
            appVersionName = info.versionName;
            eventLabel = appVersionName;
        } catch (Exception e) {
            logError(e);
        }
    }

    private void loadSettings() {
        language = AppSettings.getLanguageType();
        // The language code follows the device locale, not the language chosen in the app's
        // settings.
        languageCode = Locale.getDefault().getLanguage();

        // position
        AppSettings.Position p = AppSettings.getPosition();
        currentBook = p.book;
        currentChapter = p.chapter;
        currentVerse = p.verse;
    }

    private void loadBibles() {
        // An exception in the audio list or in any Bible skips the later loads; the stores are
        // created all the same.
        try {
            AssetManager assetManager = getAssets();

            nivAudioUrls = new NivAudioUrlBuilder();
            nivAudioUrls.loadAudioList(assetManager);

            nivBible.load(assetManager, "Bible/NIV", false);
            mandarinBible.load(assetManager, "Bible/Mandarin", true);
            cantoneseBible.load(assetManager, "Bible/Cantonese", true);
        } catch (Exception e) {
            logError(e);
        }
        // Each store is created only if null, so a repeat initialize does not reopen it. An
        // exception in one open skips the later stores, and since the field is assigned before
        // open, a store that failed to open is not retried.
        try {
            if (bookmarks == null) {
                bookmarks = new MarkStore();
                bookmarks.open();
            }
            if (highlights == null) {
                highlights = new HighlightStore();
                highlights.open();
            }
            if (history == null) {
                history = new HistoryStore();
                history.open();
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    private void setupCloudSync() {
        cloudService = new CloudService();
        // Logs in as soon as cloud sync is created; nothing in the callback runs unless the login
        // succeeds.
        AccountManager accounts = cloudService.session.account;

        accounts.login(new AccountManager.LoginCallback() {
            @Override
            public void onResult(boolean ok) {
                if (!ok) return;
                // After a successful login the profile is synced, and when rankTracker allows
                // ranking the location and reading time are reported too.
                MyApp.instance.cloudService.session.profile.syncProfile(null);
                if (MyApp.instance.rankTracker.canRank()) {
                    // update location
                    if (MyApp.instance.userSession.getVisible()) {
                        // Location is sent only for a user marked visible, and is saved locally
                        // only after the server reports success.
                        String country = MyApp.instance.userSession.getCountry();
                        String city = MyApp.instance.userSession.getCity();
                        MyApp.instance.cloudService.session.profile.updateLocation(country, city, new ProfileManager.ProfileCallback() {
                            @Override
                            public void onResult(boolean ok) {
                                if (!ok) return;
                                MyApp.instance.userSession.saveLocation();
                            }
                        });
                    }
                    // update duration
                    if (MyApp.instance.rankTracker.clock.isLoaded()) {
                        long msRemaining = MyApp.instance.rankTracker.clock.getLastTime();
                        // Reported in whole seconds by integer division: 125400 ms becomes 125.
                        MyApp.instance.cloudService.session.rank.updateDuration(msRemaining / 1000, null);
                    }
                }
            }
        });
    }

    public static void logError(Throwable error) {
        // Prints the trace and forwards to reportError with an empty topic, which adds no log line
        // before recording.
        error.printStackTrace();
        reportError(error, "");
    }

    public static void reportError(Throwable error, String topic) {
        try {
            // log
            error.printStackTrace();
            // A null or empty topic adds no Crashlytics log line; the exception is recorded either
            // way.
            if (topic != null && ! topic.isEmpty()) {
                FirebaseCrashlytics.getInstance().log(topic);
            }
            // An exception inside reporting is swallowed rather than thrown back to the caller.
            FirebaseCrashlytics.getInstance().recordException(error);
        } catch (Exception e) {
        }
    }

    public static void sendActionBroadcast(int actionId) {
        Intent intent = new Intent();
        // The action is the text of the string resource, so receivers must register for that same
        // string; delivery stays within this process.
        intent.setAction(instance.getString(actionId));
        LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
    }

    public static void logEvent(String eventName, String value, String label) {
    }

    public static void showMessage(final int messageId) {
        // A toast must be shown on the main thread, so callers on any thread can use this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, messageId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void logTrace(String name, String attributeName, String attributeValue) {
    }

    public static void saveReadingPosition(final String book, final int chapter, final int verse) {
        // The statics change synchronously, so code on the calling thread sees the new position
        // before the background work below finishes.
        currentBook = book;
        currentChapter = chapter;
        currentVerse = verse;

        // report upgrading readProgress
        if (commentaryPages != null && commentaryPages.isInited()) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs on its own thread and only when commentaryPages exists and is
                    // initialised. With no network the page change is not reported.
                    if (! AppUtil.isNetworkConnected()) {
                        return;
                    }
                    // Only book and chapter are passed; the verse plays no part in the commentary
                    // report.
                    commentaryPages.onPageChanged(book, chapter);
                }
            })).start();
        }

        (new Thread() {
            @Override
            public void run() {
                // Locking history serialises concurrent saves, so the broadcasts, stored
                // position and history entry of one save do not interleave with another's.
                synchronized (instance.history) {
                    // These broadcasts are sent from this background thread, so they can arrive
                    // after saveReadingPosition has returned. Synchronizing on history needs
                    // loadBibles to have created it, because a null history would throw here.
                    sendActionBroadcast(R.string.action_current_reading);
                    sendActionBroadcast(R.string.action_prev_next_reading);

                    // Persists the position so that loadSettings restores it on the next start.
                    AppSettings.setPosition(book, chapter, verse);

                    VerseReference position = new VerseReference();
                    position.book = book;
                    position.chapter = chapter;
                    position.verse = verse;

                    instance.history.add(position);
                }
            }
        }).start();

    }

    public static void updateDisplayMode() {
        // Mandarin-first languages give mode 0 and Cantonese-first ones give 2. English, the
        // English-first bilinguals and a null language fall through to 1 with englishOnly set, so
        // BILINGUAL_E_M also counts as englishOnly.
        if (BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_E == language ||
                BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_MANDARIN == language ||
                BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_M_C == language) {
            displayMode = 0;
            englishOnly = false;
        } else if (BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_CANTONESE == language ||
                BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_E == language ||
                BibleTextFragment.LanguageType.E_LANGUAGE_TYPE_BILINGUAL_C_M == language) {
            displayMode = 2;
            englishOnly = false;
        } else {
            displayMode = 1;
            englishOnly = true;
        }
    }

    public void setupStorageDirectory() {
        // External storage is used only when the preference is enabled and FileUtil reports it
        // available; otherwise the app's private files directory is used.
        boolean external = PreferenceGate.instance.isEnabled();
        String path;
        if (FileUtil.isExternalAvailable() && external) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = MyApp.instance.getFilesDir().getPath();
        }
        FileUtil.rootDir = new File(path);
    }

    public static void saveAndNotify(final String book, final int chapter, final int verse) {
        saveReadingPosition(book, chapter, verse);
        // Sent on the calling thread, so it can arrive before the two reading broadcasts that
        // saveReadingPosition sends from its background thread.
        sendActionBroadcast(R.string.action_mark_list);
    }

    /**
     * Moves the reading position there and plays that chapter's audio from the start.
     */
    public static void playAudio(String book, int chapter, int verse) {
        // The Bible tab turns to the chapter, and the main screen's play button loads its audio.
        saveAndNotify(book, chapter, verse);
        AudioPlayerManager.getInstance().stopPlayer();
        sendActionBroadcast(R.string.msgPlayerPlay);
    }

    public static void sendStateBroadcast(boolean foreground) {
        final Intent intent = new Intent();
        intent.setAction(instance.getString(R.string.app_state));
        // Extra "v" is true for foreground. It goes through the overridden sendBroadcast, so it
        // stays local to the app.
        intent.putExtra("v", foreground);
        instance.sendBroadcast(intent);
    }

    public void initialize() {
        synchronized (lock) {
            try {
                // A second call, including one that waited on the lock while the first ran,
                // returns here once started is set.
                if (started) return;
                // Failures in this first block are only printed; startup goes on to the Bibles and
                // services with whatever it managed to set.
                try {
                    appContext = getApplicationContext();
                    // appContext must be set before initAppContext and loadVersionName, which both
                    // read it.
                    initAppContext();

                    TranslationManager.getInstance();

                    AlarmNotification.scheduleDailyAlarm();
                    loadVersionName();
                    // set storage directory
                    setupStorageDirectory();
                    loadSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadBibles();
                // Commentary pages: the cache state loads in the background.
                commentaryPages = new PageLoader();
                // Nothing waits for onReady; saveReadingPosition checks isInited before it reports
                // page changes.
                commentaryPages.init(new PageLoader.InitCallback() {
                    @Override
                    public void onReady() {
                    }
                });
                rateLimiter = new RequestRateLimiter();
                rateLimiter.loadTimestamps();

                weChatShare = new WeChatShare();
                weChatShare.register();

                qqShare = new QqShare();

                // handle saved verse
                SavedIndexStore saved = SavedIndexStore.instance;
                saved.loadFontSize();

                // rankTracker and userSession must exist before setupCloudSync, because its login
                // callback reads them.
                rankTracker = new RankTracker();
                userSession = new UserProfile();
                // RankActivity compares this value with each rank entry's userId to recognise the
                // user's own row.
                deviceId = AppUtil.getAndroidId(this);

                setupCloudSync();
                readingPlan = new ReadingPlan();
                readingPlan.load();
                // The plan's chapter counts and today's chapters, from the Bibles and the plan above.
                app.bible.nav.ChapterIndex.init();
                // Runs after loadSettings, so it maps the stored language.
                updateDisplayMode();
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();

            // Set before anything else so the static helpers work; the heavy startup waits for
            // initialize.
            instance = this;

            facebookShare.init(this);

            AlarmNotification.cancelLegacyNotification(this);
        } catch (Exception e) {
        }
    }

    public boolean isInitialized() {
        return started;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Overrides the platform method, so every broadcast through the application object,
        // including sendStateBroadcast, is local to the app rather than system-wide.
        LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
    }

}
