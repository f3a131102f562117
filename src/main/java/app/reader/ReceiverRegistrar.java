/*
 * Ties a three-minute countdown to local broadcasts for one Activity. start keeps a weak reference
 * to the Activity, registers one ActionReceiver for three action strings read from resources, and
 * sets up the countdown with the launch-browser action id. The receiver handles each action
 * differently: for launch-browser it tells MyApp.instance.rankTracker that its timer expired, for
 * restart it restarts the countdown, and for unlock it cancels the countdown and unlocks the
 * tracker. unregisterReceivers undoes the registration.
 */
package app.reader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.CountdownTimer;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.lang.ref.WeakReference;

public class ReceiverRegistrar {

    /**
     * 3 * 60 * 1000 = 180000 ms.
     */
    final int timeoutMs = 3*60*1000;

    protected class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Action names are resolved through the Activity, so broadcasts are ignored once
                // it has been collected.
                if (activityRef == null  || activityRef.get() == null) {
                    return;
                }

                String strAction = intent.getAction();

                if (strAction.equals(activityRef.get().getString(R.string.action_launch_browser))) {
                    RankTracker rankTrackObj = MyApp.instance.rankTracker;
                    if (null != rankTrackObj) {
                        rankTrackObj.onTimerExpired();
                    }
                } else if (strAction.equals(activityRef.get().getString(R.string.action_restart_timer))) {
                    restartTimer();
                } else if (strAction.equals(activityRef.get().getString(R.string.action_restart_unlock))) {
                    timer.cancel();
                    // This branch uses rankTracker without the null check of the launch-browser
                    // branch; a null tracker throws, and the catch below logs it.
                    if (MyApp.instance.rankTracker.isLocked()) {
                        MyApp.instance.rankTracker.unlock();
                    }
                }
            } catch (Exception e) {
                MyApp.logError(e);
            }
        }
    }

    private ActionReceiver receiver = null;
    private Boolean registered = false;
    private CountdownTimer timer = new CountdownTimer();
    private WeakReference<Activity> activityRef = null;

    /**
     * Each call adds one IntentFilter registration for the same receiver object.
     */
    private  void registerAction(BroadcastReceiver receiver, int actionID) {
        if (this.activityRef == null  || activityRef.get() == null) {
            return;
        }

        String strAction = activityRef.get().getString(actionID);
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(receiver, new IntentFilter(strAction));
    }

    private void registerReceivers() {
        // The flag keeps the three actions from being registered twice, and the registered
        // receiver from being replaced by one that unregisterReceivers would miss.
        if (registered == false) {
            receiver = new ActionReceiver();
            registerAction(receiver, R.string.action_launch_browser);
            registerAction(receiver, R.string.action_restart_timer);
            registerAction(receiver, R.string.action_restart_unlock);
            registered = true;
        }
    }

    public void stopTimer() {
        timer.cancel();
    }

    public void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
        registerReceivers();
        timer.setup(timeoutMs, R.string.action_launch_browser); //倒计时3分钟
    }

    public void restartTimer() {
        timer.cancel();
        timer.start();
    }

    public void unregisterReceivers() {
        if (registered) {
            // LocalBroadcastManager removes every filter registered for this receiver in one call,
            // covering all three actions.
            LocalBroadcastManager.getInstance(MyApp.instance).unregisterReceiver(receiver);
            registered = false;
        }
    }

}
