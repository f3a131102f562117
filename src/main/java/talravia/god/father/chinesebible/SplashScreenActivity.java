/*
 * Shows a splash screen while MyApp.instance.initialize() runs on a background thread. The screen
 * shows the daily verse in English and Chinese plus a tip. Once initialization ends, two buttons
 * appear and the continue button counts down the seconds left of 8 seconds, measured from the
 * start of the worker thread. Pressing either button, or the time running out, starts MainActivity
 * and finishes this activity. When the skip setting is on, startMainDirectly shows the same screen
 * without buttons and goes on as soon as initialization ends. finishRequested is shared between
 * the button clicks on the UI thread and the worker loop.
 */
package talravia.god.father.chinesebible;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.bible.data.AppSettings;
import app.bible.nav.TipRotator;
import talravia.god.father.chinesebible.logic.BibleVerses;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * volatile so the worker thread's loop sees a flag set by a click on the UI thread.
     */
    private volatile boolean finishRequested = false;
    private Button continueButton;
    private Button dontShowButton;

    private void setupButtons() {
        // Setup reminder text content.
        if (MyApp.instance.goldenVerses == null)
            MyApp.instance.goldenVerses = new BibleVerses();
        String text = MyApp.instance.goldenVerses.getDailyVerseText(Locale.ENGLISH);
        TextView view = (TextView) findViewById(R.id.textViewVerseEnglish);
        view.setText(text);
        text = MyApp.instance.goldenVerses.getDailyVerseText(Locale.CHINA);
        view = (TextView) findViewById(R.id.textViewVerse);
        view.setText(text);
        TipRotator tips = new TipRotator();
        text = tips.nextTip();
        view = (TextView) findViewById(R.id.textViewTips);
        view.setText(text);

        // Setup buttons.
        continueButton = (Button) findViewById(R.id.buttonContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only sets the flag; the worker thread opens MainActivity when it next checks the
                // flag, within about 50 ms.
                finishRequested = true;
                continueButton.setVisibility(View.GONE);
                dontShowButton.setVisibility(View.GONE);
            }
        });
        dontShowButton = (Button) findViewById(R.id.buttonDontShow);
        dontShowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save settings here.
                AppSettings.setSplashSkip(true);
                finishRequested = true;
                continueButton.setVisibility(View.GONE);
                dontShowButton.setVisibility(View.GONE);
            }
        });
        // Both buttons stay hidden until initialization has finished.
        continueButton.setVisibility(View.GONE);
        dontShowButton.setVisibility(View.GONE);
    }

    // Show the splash screen until 8 seconds have passed or a button is pressed,
    // then start the main activity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (AppSettings.isSplashSkipped()) {
                startMainDirectly();
                return;
            }

            this.setContentView(R.layout.activity_splash_screen);
            setupButtons();

            // Wait for the initialization then enter the main Activity.
            new Thread() {
                public void run() {
                    // Timing starts before initialize, so initialization time counts toward the 8
                    // seconds; if it takes 8 seconds or more, the loop never runs and MainActivity
                    // opens at once.
                    long start = SystemClock.uptimeMillis();

                    MyApp.instance.initialize();

                    final Intent mainIntent = new Intent(SplashScreenActivity.this,
                            MainActivity.class);

                    // View changes from this thread are posted to the UI thread.
                    continueButton.post(new Runnable() {

                        @Override
                        public void run() {
                            continueButton.setVisibility(View.VISIBLE);
                            dontShowButton.setVisibility(View.VISIBLE);
                        }
                    });

                    long elapsed = SystemClock.uptimeMillis() - start;
                    int last = -1;
                    while (elapsed < (8 * 1000) && !finishRequested) {
                        // The seconds left round up. Example: elapsed 3500 ms leaves 4500 ms,
                        // which shows as 5.
                        final int s = (int) Math.ceil((8 * 1000 - elapsed) / 1000.0);
                        // A new label is posted only when the displayed second changes, not on
                        // every 50 ms pass.
                        if (last != s) {
                            last = s;
                            continueButton.post(new Runnable() {

                                @Override
                                public void run() {
                                    String text = String.format(
                                            SplashScreenActivity.this.getString(R.string.continue_with),
                                            s);
                                    continueButton.setText(text);
                                }
                            });
                        }
                        try {
                            // The loop checks the time and the flag about every 50 ms.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        elapsed = SystemClock.uptimeMillis() - start;
                    }
                    // Reached on timeout, on a button press, or when the sleep is interrupted.
                    SplashScreenActivity.this.startActivity(mainIntent);
                    SplashScreenActivity.this.finish();
                }
            }.start();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        // A fade transition is applied as this activity leaves the screen.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        super.onPause();
    }

    private void startMainDirectly() {
        // Even when skipping, the layout, verses and tip are shown while initialization runs, but
        // both buttons are hidden.
        this.setContentView(R.layout.activity_splash_screen);
        setupButtons();
        View startButton = findViewById(R.id.buttonContinue);
        startButton.setVisibility(View.GONE);
        View skipButton = findViewById(R.id.buttonDontShow);
        skipButton.setVisibility(View.GONE);

        // Wait for the initialization then enter the main Activity.
        new Thread() {
            public void run() {
                MyApp.instance.initialize();
                // Once initialization returns, MainActivity is started and this activity finished
                // on the UI thread, with no countdown.
                SplashScreenActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent mainIntent = new Intent(SplashScreenActivity.this,
                                        MainActivity.class);
                                SplashScreenActivity.this.startActivity(mainIntent);
                                SplashScreenActivity.this.finish();
                            }

                        });
            }

        }.start();
    }
}
