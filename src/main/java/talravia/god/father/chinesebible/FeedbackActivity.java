/*
 * Collects free-text feedback and sends it by mail through MailSender. Sending blocks the screen
 * by setting FLAG_NOT_TOUCHABLE, hiding the keyboard and showing loadingOverlay; the SendCallback
 * or the exception path undoes all three. The back callback ignores Back while the overlay is
 * visible, so the screen can't be left mid-send. On success the activity finishes; on failure it
 * stays with the typed text intact.
 */
package talravia.god.father.chinesebible;

import app.util.AppUtil;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * Lengths are in UTF-16 chars: with 3, "ok" (2) is rejected while "yes" is accepted.
     */
    final int minLength = 3;
    MailSender mailSender;
    EditText feedbackInput;
    Button sendButton;
    RelativeLayout loadingOverlay;

    /**
     * Enabled from construction and registered in onCreate, so it replaces default Back handling
     * for the activity's whole life.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Disable back button when loading
            if (loadingOverlay.getVisibility() == View.VISIBLE) {
                return;
            }
            // Handle default behavior
            loadingOverlay.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        sendButton = (Button)findViewById(R.id.btnSend);
        feedbackInput = (EditText)findViewById(R.id.feedbackInput);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String feedback = feedbackInput.getText().toString();
                // Text shorter than minLength is rejected. The message is formatted with minLength.
                if (feedback.length() < minLength){
                    // The too-short message is formatted with minLength, e.g. showing 3.
                    String strMsg = String.format(MyApp.instance.getString(R.string.feedback_too_short), minLength);
                    Toast.makeText(MyApp.instance, strMsg, Toast.LENGTH_LONG).show();
                    return;
                }

                // Disable touch on the screen
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );

                // Hide soft keyboard
                View focusView = FeedbackActivity.this.getCurrentFocus();
                // getCurrentFocus is null when nothing has focus, and then there is no keyboard
                // window to hide.
                if (focusView != null) {
                    InputMethodManager imm = (InputMethodManager) FeedbackActivity.this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }

                // Overlay visibility doubles as the signal the back callback checks to block
                // leaving during a send.
                loadingOverlay.setVisibility(View.VISIBLE);

                //send mail
                String sendFrom = null, sendTo = null;
                String appVersion = AppUtil.getAppVersion();
                if (appVersion == null)
                    appVersion = "unknown";
                // E.g. version "unknown" gives a subject of "unknown" followed by a space and the
                // AppUtil.os() text.
                final String subject = appVersion +" "+AppUtil.os();

                try {
                    sendFrom = "sender@mail.example";
                    sendTo = "recipient@mail.example";

                    mailSender.sendMail(subject, feedback, sendFrom, sendTo, new MailSender.SendCallback() {
                        @Override
                        public void onSendResult(boolean success) {
                            // Overlay and touch block are cleared first so the screen is usable
                            // again whichever result arrives.
                            loadingOverlay.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // On failure the activity and input remain so the user can retry the
                            // same text.
                            if (!success)
                            {
                                Toast.makeText(MyApp.instance, R.string.feedback_send_failed, Toast.LENGTH_LONG).show();
                                return;
                            }

                            Toast.makeText(MyApp.instance, R.string.feedback_sent, Toast.LENGTH_LONG).show();
                            finish();
                            }
                        });

                } catch (Exception e) {
                    // If sendMail throws, the block is undone so the screen is usable again, and
                    // the failure message is shown.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    loadingOverlay.setVisibility(View.GONE);
                    Toast.makeText(MyApp.instance, R.string.feedback_send_failed, Toast.LENGTH_LONG).show();
                    return;
                }


            }
        });


        // Assigned after the click listener is set, but no click can happen before onCreate
        // returns, so it is ready in time.
        mailSender = new MailSender("sender@mail.example", "YOUR_MAIL_PASSWORD");

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed goes through the dispatcher, so the up arrow is also ignored while a
            // send is in progress.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
