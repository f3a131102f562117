/*
 * Runs a one-second polling loop on an Android Handler that broadcasts state changes through
 * MyApp.sendStateBroadcast, depending on whether MyApp.instance.trigger is ready. For 10 s after
 * start, every tick broadcasts true. After that, the task moves between two phases: a paused
 * phase, entered when the trigger is ready and left 60 s later, and an unpaused phase that
 * rechecks the trigger no sooner than 5 s after the last check. pause and setEnabled let callers
 * hold or block this cycle, and nothing runs until start is called. All times come from
 * SystemClock.uptimeMillis.
 */
package app.reader;

import android.os.Handler;
import android.os.SystemClock;

import app.bible.data.AppSettings;
import talravia.god.father.chinesebible.MyApp;

public class PeriodicChecker {
    Handler handler;
    private long startTimeMs;
    private long lastActionTimeMs;
    private long lastCheckTimeMs;
    private boolean paused;
    private boolean enabled;
    final private int idleLimitMs;
    final private int retryGapMs;
    final private int startupGraceMs;
    final private int tickIntervalMs;

    private Runnable tickTask;

    // 访问方法
    private boolean isEnabled() {
        return enabled;
    }

    private Runnable getTickTask() {
        return tickTask;
    }

    private boolean isPaused() {
        return paused;
    }

    private long getLastCheckTimeMs() {
        return lastCheckTimeMs;
    }

    private long getLastActionTimeMs() {
        return lastActionTimeMs;
    }

    private long getStartTimeMs() {
        return startTimeMs;
    }

    // 修改方法
    private void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void setLastCheckTimeMs(long lastCheckTimeMs) {
        this.lastCheckTimeMs = lastCheckTimeMs;
    }

    private void setLastActionTimeMs(long lastActionTimeMs) {
        this.lastActionTimeMs = lastActionTimeMs;
    }

    public PeriodicChecker() {
        // Limits in milliseconds: 60 s idle before unpausing, 5 s between readiness checks, 10 s
        // grace after start, and a 1 s tick.
        idleLimitMs = 60 * 1000;
        retryGapMs = 5 * 1000;
        startupGraceMs = 10 * 1000;
        tickIntervalMs = 1 * 1000;
        startTimeMs = 0;
        lastActionTimeMs = 0;
        lastCheckTimeMs = 0;
        paused = false;
        enabled = true;

        tickTask = new Runnable() {
            public void run() {
                long nowMs = SystemClock.uptimeMillis();

                handleStartup(nowMs);
                // The task reposts itself after every tick, so the loop keeps running for as long
                // as the Handler's looper does.
                handler.postDelayed(getTickTask(), tickIntervalMs);
            }

            private void handleStartup(long nowMs) {
                if (nowMs - getStartTimeMs() < startupGraceMs) {
                    MyApp.sendStateBroadcast(true);
                } else {
                    dispatchTick(nowMs);
                }
            }

            private void dispatchTick(long nowMs) {
                // A last action time of 0 means the trigger has not yet been acted on; the first
                // ready tick pauses and records the time, and the ad-free setting still pauses but
                // skips the false broadcast.
                if (0 == getLastActionTimeMs()) {
                    if (isEnabled() && MyApp.instance.trigger.isReady()) {
                        setPaused(true);
                        setLastActionTimeMs(nowMs);
                        if (!isAdFree()) {
                            MyApp.sendStateBroadcast(false);
                        }
                    }
                } else if (isPaused()) {
                    handleIdleTimeout(nowMs);
                } else {
                    tryAutoAdvance(nowMs);
                }
            }

            private void handleIdleTimeout(long nowMs) {
                // Example: with the last action at 100000 ms, a tick at 160001 ms is over the
                // 60000 ms limit, so the pause ends, true is broadcast and the check clock
                // restarts.
                if (nowMs - getLastActionTimeMs() > idleLimitMs) {
                    setPaused(false);
                    MyApp.sendStateBroadcast(true);
                    setLastCheckTimeMs(nowMs);
                }
            }

            private void tryAutoAdvance(long nowMs) {
                // Strictly more than 5000 ms must pass since lastCheckTimeMs, which both the idle
                // timeout and pause reset.
                if (!isEnabled() || nowMs - getLastCheckTimeMs() <= retryGapMs) {
                    return;
                }

                if (MyApp.instance.trigger.isReady()) {
                    setPaused(true);
                    if (!isAdFree()) {
                        MyApp.sendStateBroadcast(false);
                    }
                    setLastActionTimeMs(nowMs);
                }
            }

            private boolean isAdFree() {
                return AppSettings.isAdFree();
            }
        };
    }

    private void startTicking() {
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one.
        handler = new Handler();
        handler.postDelayed(tickTask, tickIntervalMs);
    }

    /**
     * Sets paused from outside and restarts the 5 s recheck gap from now.
     */
    public void pause(boolean bBoolean) {
        paused = bBoolean;
        lastCheckTimeMs = SystemClock.uptimeMillis();
    }

    public void setEnabled(boolean bBoolean) {
        enabled = bBoolean;
    }

    public void start() {
        startTimeMs = SystemClock.uptimeMillis();
        startTicking();
    }
}
