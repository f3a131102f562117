/*
 * Measures reading time as one running interval at a time. startMs holds the start of the current
 * interval, with 0 meaning none is running, and addRunningTime folds the interval into the clock's
 * total and saves it. The Bible tab calls startTiming and stopTiming as it shows and hides.
 * onTimerExpired ends the interval and locks, and unlock resumes timing only if the tab is still
 * timing. Whether ranking is allowed is decided once in the constructor, by whether the clock
 * opens.
 */
package app.reader;

import app.bible.data.SyncClock;
import app.util.TextFormatUtil;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

/**
 * Adds the Bible tab's foreground reading time to SyncClock's encrypted total. The Bible tab starts
 * and stops the timing; when the idle countdown expires (onTimerExpired) timing is locked until
 * unlock. A total that cannot be read back (edited) disables ranking.
 */
public class RankTracker {
    public SyncClock clock = new SyncClock();
    private boolean enabled;
    private boolean timing = false;
    private boolean locked = false;
    private long startMs = 0;

    public RankTracker() {
        try {
            enabled = clock.open();
        } catch (Exception e) {
            MyApp.logError(e);
            enabled = false;
        }
    }

    public void startTiming() {
        timing = true;
        // A second start while an interval is running keeps the older start time. While locked,
        // the timing flag is remembered but no interval starts.
        if (!locked && startMs == 0) {
            startMs = System.currentTimeMillis();
        }
    }

    public void stopTiming() {
        timing = false;
        addRunningTime();
    }

    /** The idle countdown ran out: the time so far is kept and no more is counted. */
    public void onTimerExpired() {
        addRunningTime();
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        locked = false;
        if (timing) {
            startTiming();
        }
    }

    /** The stored total plus the running session, in ms. */
    public long getDurationMs() {
        long running = startMs == 0 ? 0 : System.currentTimeMillis() - startMs;
        return clock.getLastTime() + running;
    }

    public boolean canRank() {
        return enabled;
    }

    public String getRankMessage() {
        return MyApp.appContext.getString(R.string.rank_disabled);
    }

    /** Total reading time, rounded to minutes or hours. */
    public String getSummary() {
        return TextFormatUtil.formatDuration((int) (getDurationMs() / 1000));
    }

    /** Total reading time as h:mm:ss. */
    public String getDetail() {
        long s = getDurationMs() / 1000;
        // For example, 3725 s gives 1:02:05.
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private void addRunningTime() {
        if (startMs == 0) {
            return;
        }
        clock.addTime(System.currentTimeMillis() - startMs);
        startMs = 0;
        clock.save();
    }
}
