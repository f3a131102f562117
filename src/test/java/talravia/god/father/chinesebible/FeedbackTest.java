/*
 * Tests the feedback screen's mail sending against a local GreenMail SMTP server on a port chosen
 * once for the class. openFeedback points the mail system properties at that port and opens the
 * screen from the Settings tab. send taps Send, checks that the overlay and the touch block go on,
 * then polls the main looper until the result callback clears them. One test sends with no server
 * running to get a failure, then starts the server and retries. stop tears down the server and the
 * properties after each test so the next one starts clean.
 */
package talravia.god.father.chinesebible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /** One free port for the class. */
    private static final int PORT = freePort();
    /**
     * Null until a test starts a server; stop checks for null because some tests send with nothing
     * listening.
     */
    private GreenMail mailServer;

    /**
     * Binds port 0 so the system picks a free port, reads it, and closes the socket when the try
     * block ends so the mail server can bind that port later.
     */
    private static int freePort() {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        } catch (Exception e) {
            // This runs from a static field initializer, which cannot throw checked exceptions, so
            // a failure is wrapped and fails class initialization.
            throw new IllegalStateException(e);
        }
    }

    private void startMailServer() {
        mailServer = new GreenMail(new ServerSetup(PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // Registers the account the screen's mail logs in with, so its sends are accepted;
        // aSecondSenderLogsInWithItsOwnAccount registers a different one.
        mailServer.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
        mailServer.start();
    }

    /** The feedback screen as the Settings tab opens it, its mail pointed at a free local port. */
    private FeedbackActivity openFeedback() throws Exception {
        // The properties are set before the screen opens, and stop clears all three after each
        // test.
        System.setProperty("mail.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", Integer.toString(PORT));
        // The local stand-in speaks plain SMTP.
        System.setProperty("mail.smtp.starttls.required", "false");
        MainActivity main = StartApp.launch();
        SettingsTest.openSettings(main).getView().findViewById(R.id.feedbackButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
    }

    private static boolean inputBlocked(FeedbackActivity feedback) {
        // The block is the window's FLAG_NOT_TOUCHABLE bit rather than disabled views, so the
        // check masks the window flags.
        return (feedback.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    /** Sends and waits for the result callback, which clears the overlay. */
    private static void send(FeedbackActivity feedback) throws Exception {
        feedback.findViewById(R.id.btnSend).performClick();
        // Right after the click, and before any result can arrive, the overlay is up and touches
        // are blocked.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.loadingOverlay).getVisibility());
        assertTrue(inputBlocked(feedback));
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // round so the callback posted from the sending side can run and hide the overlay.
        for (int i = 0; i < 500 && feedback.findViewById(R.id.loadingOverlay).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, feedback.findViewById(R.id.loadingOverlay).getVisibility());
        assertFalse(inputBlocked(feedback));
    }

    @After
    public void stop() {
        if (mailServer != null) mailServer.stop();
        System.clearProperty("mail.host");
        System.clearProperty("mail.smtp.port");
        System.clearProperty("mail.smtp.starttls.required");
    }

    @Test
    public void typedTextIsMailedWithItsSubjectAndARetrySendsItOnce() throws Exception {
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.feedbackInput)).setText("Please add the Psalms audio");

        send(feedback);
        // Nothing listens yet, so this first send fails: the failure toast shows and the screen
        // stays open for a retry.
        assertEquals(feedback.getString(R.string.feedback_send_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        startMailServer();
        send(feedback);

        MimeMessage[] received = mailServer.getReceivedMessages();
        // Exactly one message arrives, so the failed attempt left no copy that was delivered along
        // with the retry.
        assertEquals(1, received.length);
        // The subject is the version name, then "Android", then the SDK level; on API 33 with
        // version name 1.0 it reads "1.0 Android 33".
        assertEquals("1.0 Android " + android.os.Build.VERSION.SDK_INT, received[0].getSubject());
        assertEquals("recipient@mail.example", received[0].getAllRecipients()[0].toString());
        String body = GreenMailUtil.getBody(received[0]);
        // indexOf equal to lastIndexOf means the text occurs at most once in the body, so the
        // retry did not repeat it; the next line proves it occurs at all.
        assertEquals(body, body.indexOf("Please add the Psalms audio"), body.lastIndexOf("Please add the Psalms audio"));
        assertTrue(body, body.contains("Please add the Psalms audio"));
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedWithItsMessage() throws Exception {
        FeedbackActivity feedback = openFeedback();
        feedback.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty input is refused before any send; the message is formatted with 3, and the
        // three-letter "xyz" in another test is accepted. No overlay appears and touches stay
        // enabled.
        assertEquals(feedback.getString(R.string.feedback_too_short, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feedback.findViewById(R.id.loadingOverlay).getVisibility());
        assertFalse(inputBlocked(feedback));
    }

    @Test
    public void subjectWithoutAVersionNameSaysUnknown() throws Exception {
        // Clears the versionName in Robolectric's package manager before the screen opens, so the
        // subject starts with "unknown".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = null;
        startMailServer();
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.feedbackInput)).setText("xyz");
        send(feedback);
        assertEquals("unknown Android " + android.os.Build.VERSION.SDK_INT, mailServer.getReceivedMessages()[0].getSubject());
    }

    @Test
    public void aSecondSenderLogsInWithItsOwnAccount() throws Exception {
        // Called only to launch the app and set the mail properties; the returned screen is not
        // used.
        openFeedback();
        mailServer = new GreenMail(new ServerSetup(PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mailServer.setUser("other@mail.example", "other@mail.example", "other-password");
        mailServer.start();
        // A one-element array lets the lambda store the result; null means the callback has not
        // run yet, which the loop below waits for.
        final Boolean[] sent = {null};
        // MailSender is used directly with the second account's login, against a server that knows
        // only that account, and must report success.
        new MailSender("other@mail.example", "other-password").sendMail("Hello", "From the other account",
                "other@mail.example", "recipient@mail.example", success -> sent[0] = success);
        for (int i = 0; i < 500 && sent[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, sent[0]);
        assertEquals(1, mailServer.getReceivedMessages().length);
    }
}
