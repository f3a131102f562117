/*
 * Opens the About screen from the settings panel and checks its version line, the attempt and
 * ad-free text in one view, and where its buttons lead. A second test checks that loading drops
 * stored attempts older than a day while keeping newer ones.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.bible.data.AppSettings;
import app.reader.RequestRateLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600_000L;

    private static Intent clicked(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAttemptsAndAdFreeDaysAndOpensItsTargets() throws Exception {
        MainActivity main = StartApp.launch();
        // One attempt recorded before the screen opens shows up in the expiry text as the pair 6
        // and 5.
        MyApp.instance.rateLimiter.recordAttempt();
        SettingsTest.openSettings(main).getView().findViewById(R.id.aboutButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, open).setup();
        AboutActivity about = controller.get();

        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        TextView expiry = about.findViewById(R.id.expiry);
        assertEquals(about.getString(R.string.rate_limit, 6, 5), expiry.getText().toString());

        // A day and a half of ad-free time left shows as 2 days, so a part day counts as whole.
        AppSettings.setRemoveAdEnd(System.currentTimeMillis() + DAY + DAY / 2);
        // Pausing and resuming makes the screen read the new end time.
        controller.pause().resume();
        assertEquals(about.getString(R.string.days_left, 2), expiry.getText().toString());

        assertEquals(DonateRemoveAdsActivity.class.getName(), clicked(about, R.id.donate).getComponent().getClassName());
        Intent qr = clicked(about, R.id.donate_code_imageview);
        assertEquals(Intent.ACTION_VIEW, qr.getAction());
        assertEquals("https://qr.alipay.com/PAYMENT_CODE", qr.getDataString());
        assertEquals("https://buymeacoffee.com/example", clicked(about, R.id.coffee).getDataString());
    }

    /** Attempts over a day old are cleared once; attempts made after that still count at the next load. */
    @Test
    public void attemptsOverADayOldAreClearedOnceAndLaterOnesStillCount() {
        // A single attempt stored two days ago under key "1"; loading clears it, leaving all 6.
        RuntimeEnvironment.getApplication().getSharedPreferences("antiattack", 0).edit()
                .putLong("1", System.currentTimeMillis() - 2 * DAY).commit();
        RequestRateLimiter limiter = new RequestRateLimiter();
        limiter.loadTimestamps();
        assertEquals(6, limiter.getRemainingAttempts());
        limiter.recordAttempt();
        // Reloading after one fresh attempt keeps it: 5 remain, so the clearing did not drop newer
        // entries.
        limiter.loadTimestamps();
        assertEquals(5, limiter.getRemainingAttempts());
    }
}
