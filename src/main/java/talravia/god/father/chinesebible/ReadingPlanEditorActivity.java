/*
 * Lets the user set a reading plan length and plan type, then either change the running plan or
 * start a new one. loadPlanValues fills the number field, spinner and status label from
 * MyApp.instance.readingPlan and then wires the two buttons. Both button handlers parse and check
 * the entered number. The confirm button calls setPlan when a plan is running and start otherwise;
 * the reset button always calls start. Both then go through openMainActivity, which resets
 * ChapterIndex, opens MainActivity and saves the current entry. onResume reads confirmButton, so
 * it relies on onCreate having reached loadPlanValues.
 */
package talravia.god.father.chinesebible;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.bible.nav.ChapterIndex;
import app.util.BaseActivity;

public class ReadingPlanEditorActivity extends BaseActivity {

    private EditText inputField;
    private Spinner planSpinner;
    private TextView statusView;
    private Button confirmButton;
    private Button resetButton;

    private void openMainActivity(boolean restart) {
        // Today's chapters and their check marks are taken again from the plan just set.
        ChapterIndex.reset();
        ChapterIndex.ready = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bible", true);
        // Only the reset button passes true, so MainActivity gets the "restart" extra only after a
        // reset.
        if (restart) {
            intent.putExtra("restart", true);
        }
        startActivity(intent);

        // The entry is read after ChapterIndex.reset(), so the position saved is the one from the
        // new plan.
        ChapterIndex.ChapterEntry entry = ChapterIndex.getCurrentEntry();
        MyApp.saveAndNotify(entry.name, entry.index, 1);
    }

    private void setupConfirmButton() {
        confirmButton = (Button) findViewById(R.id.buttonConfirmSetting);
        // A running plan changes the confirm label to view_on_reading_plan; the click handler
        // still checks and applies the entered number.
        if (MyApp.instance.readingPlan.isStarted())
            confirmButton.setText(R.string.view_on_reading_plan);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = inputField.getText().toString();
                if (s.length() == 0) {
                    Toast.makeText(ReadingPlanEditorActivity.this,
                            R.string.warning_empty_plan_length, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Text that is not a decimal number of at most 9 digits counts as 0, so the check
                // below refuses it.
                int desiredChapters = s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
                // Catches both zero and the 0 given to text that failed the digit pattern.
                if (desiredChapters <= 0) {
                    Toast.makeText(ReadingPlanEditorActivity.this,
                            R.string.warning_invalid_plan_length, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                int pickedPlan = planSpinner.getSelectedItemPosition();
                // A running plan needs two checks: the new length may not be below the days
                // already elapsed, and the days left (length minus elapsed) may not exceed
                // getProgressIndex(). Example: with 10 days elapsed and a progress index of 50,
                // entering 70 leaves 60 and is refused, while 60 leaves 50 and passes.
                if (MyApp.instance.readingPlan.isStarted() == true) {
                    int n = MyApp.instance.readingPlan.getDaysElapsed();
                    if (desiredChapters < n) {
                        String message = String.format(
                                ReadingPlanEditorActivity.this
                                        .getString(R.string.warning_length_less_than_progress),
                                n);
                        Toast.makeText(ReadingPlanEditorActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int maxLen = ChapterIndex.getProgressIndex();
                    if ((desiredChapters - n) > maxLen) {
                        String message = String.format(
                                ReadingPlanEditorActivity.this
                                        .getString(R.string.warning_length_less_than_plan),
                                maxLen);
                        Toast.makeText(ReadingPlanEditorActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A running plan is changed through setPlan instead of being started again
                    // with start.
                    MyApp.instance.readingPlan.setPlan(desiredChapters, pickedPlan, true);

                } else {
                    // With no active plan, the length may not exceed partCount of the chosen plan
                    // type, so each day has at least one chapter.
                    int n = ChapterIndex.partCount(pickedPlan);
                    // Example: if partCount returns 1189, then 1190 is refused and 1189 passes.
                    if (desiredChapters > n) {
                        String message = String.format(
                                ReadingPlanEditorActivity.this
                                        .getString(R.string.warning_length_less_than_plan),
                                n);
                        Toast.makeText(ReadingPlanEditorActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MyApp.instance.readingPlan.start(desiredChapters, pickedPlan);
                }
                // false leaves out the restart extra.
                openMainActivity(false);
            }
        });
    }

    private void setupResetButton() {
        resetButton = (Button) findViewById(R.id.buttonResetProgress);
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = inputField.getText().toString();
                if (s.length() == 0) {
                    Toast.makeText(ReadingPlanEditorActivity.this,
                            R.string.warning_empty_plan_length, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Same parsing as the confirm button: "007" becomes 7, while "-5", "1e3" or a
                // ten-digit number become 0.
                int desiredChapters = s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
                if (desiredChapters <= 0) {
                    Toast.makeText(ReadingPlanEditorActivity.this,
                            R.string.warning_invalid_plan_length, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                int pickedPlan = planSpinner.getSelectedItemPosition();

                // Unlike confirm, reset skips the elapsed-days and partCount checks and calls
                // start even when a plan is running.
                MyApp.instance.readingPlan.start(desiredChapters, pickedPlan);
                openMainActivity(true);
            }
        });

    }

    /**
     * Assigns inputField, planSpinner and statusView, which the button listeners read when
     * clicked.
     */
    private void loadPlanValues() {
        // Show the current reading chapters in a line edit.
        inputField = (EditText) findViewById(R.id.lineEditPlanLength);
        int n = MyApp.instance.readingPlan.getDuration();
        inputField.setText(Integer.toString(n));
        planSpinner = (Spinner) findViewById(R.id.spinnerReadingPlanOptions);
        // The stored range is used as a spinner position, and the listeners pass the selected
        // position back as the plan type.
        int pos = MyApp.instance.readingPlan.getRange();
        planSpinner.setSelection(pos);
        statusView = (TextView) findViewById(R.id.labelSummary);
        // Three states: no plan, an overdue plan, or a running plan whose progress text comes from
        // ChapterIndex.
        if (!MyApp.instance.readingPlan.isStarted()) {
            statusView.setText(R.string.summary_on_idle);
        } else if (MyApp.instance.readingPlan.isOverdue()) {
            statusView.setText(R.string.summary_on_mark);
        } else {
            String s = ChapterIndex.getProgressText();
            statusView.setText(s);
        }
        // The buttons are wired last, once the fields their listeners read have been found.
        setupConfirmButton();
        setupResetButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reading_progress);

        // The layout is set before this check; when the app is not initialized, the screen hands
        // over to the splash screen and closes.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        loadPlanValues();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.onBackPressed();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same guard as onCreate; after that early return confirmButton was never assigned.
        if (MyApp.instance == null || !MyApp.instance.isInitialized()) return;

        // An overdue plan hides confirm, so only reset stays on the screen.
        if (MyApp.instance.readingPlan.isOverdue()) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }
}
