/*
 * Sends a chosen app event once after a delay and restarts the countdown on every start. setup
 * moves the work onto its own daemon HandlerThread and quits any earlier one; before setup, tasks
 * run on a Handler bound to the Looper of the thread that built the object. cancel, start and the
 * posted task all use the object's lock.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;

import talravia.god.father.chinesebible.MyApp;

public class CountdownTimer
{
	int eventResId;
	int delayMillis = 3000;
	Handler handler = new Handler();
	private Runnable pendingTask;
	private HandlerThread thread;

	public synchronized void cancel()
	{
		if (pendingTask != null) {
			handler.removeCallbacks(pendingTask);
			// Also drops every other callback or message queued on this handler.
			handler.removeCallbacksAndMessages(null);
			pendingTask = null; // 清除引用，防止回调再次执行
		}
	}

	public void setup(int delayMillis, int resId) {
		this.delayMillis = delayMillis;
		eventResId = resId;

		if (thread != null) {
			thread.quit();
		}
		thread = new HandlerThread("CountdownEvent mEventResId_" + eventResId);
		thread.setDaemon(true);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public synchronized void start()
	{
		cancel();
		pendingTask = new Runnable() {
			@Override
			public void run() {
				synchronized (CountdownTimer.this) {
					// The task clears itself only while it is still the current one; the broadcast
					// below is sent either way.
					if (pendingTask == this) {
						cancel();
					}
				}
				MyApp.sendActionBroadcast(eventResId);
			}
		};
		handler.postDelayed(pendingTask, delayMillis);
	}
}
