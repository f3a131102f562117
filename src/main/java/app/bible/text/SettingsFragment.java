/*
 * Builds the settings screen: onCreateView inflates the layout, makes sure MyApp.instance has a
 * UserProfile, then calls one bind method per control or group. Each bind method loads the current
 * value from AppSettings, the user profile or TranslationManager, and attaches a listener that
 * writes changes back. The name and signature rows open ValueSettingActivity for a result, and
 * onActivityResult rebinds the matching row. Choosing a translation sets the app theme and
 * rebuilds the task so MainActivity picks it up. Reminder changes reschedule the daily alarm
 * through AlarmNotification, and onResume reloads the font size control from SavedIndexStore.
 */
package app.bible.text;

import androidx.core.app.TaskStackBuilder;

import app.util.AppUtil;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import app.bible.data.AppSettings;
import app.bible.data.UserProfile;
import app.bible.nav.SavedIndexStore;
import app.bible.nav.TranslationManager;

import talravia.god.father.chinesebible.AboutActivity;
import talravia.god.father.chinesebible.FeedbackActivity;
import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.ValueSettingActivity;
import talravia.god.father.chinesebible.logic.AlarmNotification;
import talravia.god.father.chinesebible.views.FontSizeAdjustmentView;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends Fragment {
		/**
		 * Holds the auto-stop time in minutes as text; it is only parsed when limitSwitch is
		 * turned on.
		 */
		EditText valueEdit;
		FontSizeAdjustmentView fontSizeView;
		Spinner themeSpinner;
		Button aboutButton;
		Button feedbackButton;
		RelativeLayout firstRow;
		TextView firstValueText;
		RelativeLayout secondRow;
		TextView secondValueText;

		Switch verseShownSwitch;
		Switch copyVersesSwitch;
		Switch splashSkipSwitch;
		Switch portraitSwitch;
		Switch headingSwitch;
		Switch keepScreenOnSwitch;
		Switch limitSwitch;

        /**
         * Turning this off also disables alarmTimeText, so the time can only be picked while the
         * reminder is on.
         */
        private Switch alarmSwitch;
        private TextView alarmTimeText;

        public static String settingKey = "setting";
	/**
	 * Request code for ValueSettingActivity launches; onActivityResult ignores results that carry
	 * any other code.
	 */
	final int valueRequestCode = 5;
	private View rootView;
	/**
	 * Set to true right after setSelection so that the first onItemSelected call is dropped and
	 * does not restart the app.
	 */
	private boolean ignoreSpinnerEvent = false;

	public SettingsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because onActivityResult rebinds rows against it and the spinner adapter
		// takes its context.
		rootView = inflater.inflate(R.layout.fragment_settings, container, false);

		// Created when missing so that bindFirstRow and bindSecondRow can call getName and
		// getSignature without a null session.
		if (MyApp.instance.userSession == null) {
			MyApp.instance.userSession = new UserProfile();
		}

		// Only looked up here; its value is set in onResume, which runs after this method.
		fontSizeView = (FontSizeAdjustmentView) rootView
				.findViewById(R.id.seekBar1);

		bindVerseShownSwitch(rootView);
		bindHeadingSwitch(rootView);
		bindPortraitSwitch(rootView);
		bindFirstRow(rootView);
		bindSecondRow(rootView);
		bindValueEdit(rootView);
		bindAboutButton(rootView);
		bindFeedbackButton(rootView);
		bindKeepScreenOnSwitch(rootView);
		bindSplashSkipSwitch(rootView);
            bindAlarmViews(rootView);
            bindCopyVersesSwitch(rootView);
		bindThemeSpinner(rootView);

		return rootView;
	}

	/**
	 * Also called from onActivityResult with type 1. Rebinding rereads the name and registers a
	 * new click listener, because openValueSetting captures the value at bind time. Without it,
	 * the next edit would open with the old name. A null name is shown and passed on as an empty
	 * string.
	 */
	private void bindFirstRow(View v) {
		firstValueText = (TextView) v.findViewById(R.id.first_row_value);
		String name = MyApp.instance.userSession.getName();
		if (name == null) {
			name = "";
		}
		firstValueText.setText(name);
		// Type 1 goes into the intent so the result can tell which row to refresh.
		openValueSetting(firstRow = (RelativeLayout) v.findViewById(R.id.firstRow),
				R.string.name, name, 1);
	}

	/**
	 * Same as bindFirstRow, but for the signature, with type 2; onActivityResult calls it again so
	 * both the text and the captured value are refreshed.
	 */
	private void bindSecondRow(View v) {
		secondValueText = (TextView) v.findViewById(R.id.second_row_value);
		String motto = MyApp.instance.userSession.getSignature();
		if (motto == null) {
			motto = "";
		}
		secondValueText.setText(motto);
		openValueSetting(secondRow = (RelativeLayout) v.findViewById(R.id.secondRow),
				R.string.signature, motto, 2);
	}

    /**
     * Returns early while alarmTimeText is still unbound. Example: hour 7 and minute 5 give the
     * label followed by "   07:05". Locale.US keeps ASCII digits whatever the device locale is,
     * and the three spaces separate the label from the time.
     */
    private void updateAlarmTimeText() {
        if (alarmTimeText == null) {
            return;
        }
        final int hour = AppSettings.getVerseReminderHour();
        final int minute = AppSettings.getVerseReminderMinute();
        final String formatted = getString(R.string.verse_reminder_time_format);
        final String timeValue = String.format(Locale.US, "   %02d:%02d", hour, minute);
        alarmTimeText.setText(formatted + timeValue);
    }

	private void bindThemeSpinner(View v) {
		themeSpinner = (Spinner) v.findViewById(R.id.themeSpinner);
		// The raw list from TranslationManager is handed to an ArrayAdapter<String>, so its
		// entries are expected to be strings.
		ArrayList themesNames = TranslationManager.getInstance()
				.getNames();
		ArrayAdapter<String> themeAdapter = new ArrayAdapter<String>(
				rootView.getContext(), R.layout.spinner_layout,
				themesNames);

		themeAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_check_layout);
		themeSpinner.setAdapter(themeAdapter);

		final String currentName = TranslationManager.getInstance()
				.getCurrentName();
		int currentIndex = TranslationManager.getInstance()
				.indexOfName(currentName);
		// Selects the row for the current name so the spinner opens showing the active
		// translation.
		themeSpinner.setSelection(currentIndex);

		// Skips the first selection callback caused by setSelection above.
		ignoreSpinnerEvent = true;

		themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@SuppressWarnings("unchecked")
			public void onItemSelected(AdapterView parent, View view,
					int pos, long id) {
				// Consumes the single callback caused by setSelection above; every later selection
				// falls through.
				if (ignoreSpinnerEvent) {
					ignoreSpinnerEvent = false;
					return;
				}
				Spinner spinner = themeSpinner;
				if (spinner == null) {
					return;
				}
				// The position is read back from the spinner rather than taken from the argument.
				pos = spinner.getSelectedItemPosition();

				String newName = TranslationManager.getInstance()
						.getNameAt(pos);
				// The name is selected first because getThemeResId is read from the manager after
				// this change.
				TranslationManager.getInstance().selectName(newName);

				// The theme code passed on is the manager's theme id after the new name has been
				// selected.
				int themeCode = TranslationManager.getInstance()
						.getThemeResId();
				MyApp.instance.setTheme(themeCode);

				MyApp.instance.upLevel = null;

				// Restarts MainActivity so the new theme is applied.
				TaskStackBuilder.create(SettingsFragment.this.getContext())
						.addNextIntent(new Intent(SettingsFragment.this.getContext(), MainActivity.class))
						.addNextIntent(SettingsFragment.this.getActivity().getIntent())
						.startActivities();
			}

			public void onNothingSelected(AdapterView parent) {
			}
		});
	}

	/**
	 * Writes the flag straight through on every change; no message or restart follows.
	 */
	private void bindVerseShownSwitch(View v) {
		verseShownSwitch = (Switch) v.findViewById(R.id.ignoreAccents);
		verseShownSwitch.setChecked(AppSettings.isVerseShown());

		verseShownSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setVerseShown(isChecked);
					}
				});
	}

	/**
	 * Saves the flag and tells the user a restart is needed; screens that are already open are not
	 * updated here.
	 */
	private void bindHeadingSwitch(View v) {
		headingSwitch = (Switch) v.findViewById(R.id.showTimerOnMainScreen);
		headingSwitch.setChecked(AppSettings.isHeadingEnabled());

		headingSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setHeadingEnabled(isChecked);
						MyApp.showMessage(R.string.restarttofinish);
					}
				});
	}

	/**
	 * Saves the flag and applies the orientation to the host activity at once through AppUtil.
	 */
	private void bindPortraitSwitch(View v) {
		portraitSwitch = (Switch) v
				.findViewById(R.id.autoStartTimerOnStartup);
		portraitSwitch.setChecked(AppSettings.isPortrait());

		portraitSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setPortrait(isChecked);
                        AppUtil.setPortrait(getActivity(), isChecked);
					}
				});
	}

	/**
	 * The label and value are captured when this is called, so the intent carries the value as it
	 * was when the row was bound. The type goes as a byte under "type", and onActivityResult reads
	 * a byte under the same key to pick the row. The key "lable" must match what
	 * ValueSettingActivity reads.
	 */
	private void openValueSetting(View row, final int lableResId, final String value,
			final int type) {
		final String label = getString(lableResId);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						ValueSettingActivity.class);
				intent.putExtra("type", (byte) type);
				intent.putExtra("lable", label);
				intent.putExtra("value", value);
				startActivityForResult(intent, valueRequestCode);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (valueRequestCode == requestCode && resultCode == Activity.RESULT_OK) {

			byte type = data.getByteExtra("type", (byte) 0);
			String newValue = data.getStringExtra("value");

			switch (type) {
			case 0:
				break;
			case 1:
				bindFirstRow(rootView);
				break;
			case 2:
				bindSecondRow(rootView);
				break;
			}
		}
	}

	private void bindAboutButton(View v) {
		aboutButton = (Button) v.findViewById(R.id.aboutButton);
		aboutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), AboutActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The field shows the saved auto-stop time. Turning limitSwitch off only saves the flag;
	 * turning it on also parses the field, saves the minutes and schedules the sleep timer.
	 */
	private void bindValueEdit(View v) {
		valueEdit = (EditText) v.findViewById(R.id.editText1);
		int val = AppSettings.getAutoStopTime();
		valueEdit.setText(Integer.toString(val));

		limitSwitch = (Switch) v.findViewById(R.id.limitrecording);
		limitSwitch.setChecked(AppSettings.isAutoStopEnabled());

		limitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The flag is saved before parsing, so a bad field still leaves auto-stop enabled,
				// using the stored minutes.
				AppSettings.setAutoStop(isChecked);
				String str = valueEdit.getText().toString();
				// Example: a field of "30" saves 30 and calls scheduleSleepTimer(30). A field of
				// "abc" with 15 stored keeps 15, rewrites the field to "15" and schedules 15.
				if (isChecked) {
					// An empty or unreadable field keeps the stored time and shows it again.
					int minutes = AppSettings.getAutoStopTime();
					try {
						minutes = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						valueEdit.setText(Integer.toString(minutes));
					}
					AppSettings.setAutoStopTime(minutes);
					// The cast requires the host to be MainActivity. When its navigationFragment
					// is null, the minutes are saved but no timer is scheduled.
					if(( ((MainActivity)SettingsFragment.this.getActivity()).navigationFragment)!=null){
						((MainActivity)SettingsFragment.this.getActivity()).navigationFragment.scheduleSleepTimer(
                                minutes);
					}
				}
			}
		});
	}

	private void bindFeedbackButton(View v) {
		feedbackButton = (Button) v.findViewById(R.id.feedbackButton);
		feedbackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						FeedbackActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The saved flag is read by VerseActionsFragment's share and copy actions to decide whether
	 * each verse gets its reference in parentheses.
	 */
	private void bindCopyVersesSwitch(View v) {
		copyVersesSwitch = (Switch) v.findViewById(R.id.showtags);
		copyVersesSwitch.setChecked(AppSettings.isCopyVerses());

		copyVersesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppSettings.setCopyVerses(isChecked);
			}
		});
	}

	/**
	 * Saves the flag and shows the message that matches the new state.
	 */
	private void bindKeepScreenOnSwitch(View v) {
		keepScreenOnSwitch = (Switch) v
				.findViewById(R.id.keepOnWhileReciting);
		keepScreenOnSwitch.setChecked(AppSettings.isKeepScreenOn());

		keepScreenOnSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setKeepScreenOn(isChecked);
						if (isChecked) {
							MyApp.showMessage(R.string.keepscreenon);
						} else {
							MyApp.showMessage(R.string.donotkeepscreenon);
						}
					}
				});
	}

	/**
	 * Saves the flag on every change.
	 */
	private void bindSplashSkipSwitch(View v) {
		splashSkipSwitch = (Switch) v.findViewById(R.id.skipSplsh);
		splashSkipSwitch.setChecked(AppSettings.isSplashSkipped());

		splashSkipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppSettings.setSplashSkip(isChecked);
			}
		});
	}

    /**
     * The switch saves the flag, greys the time text in or out and asks AlarmNotification to
     * reschedule, on both on and off. Tapping the time opens a 24-hour TimePickerDialog preset to
     * the saved time. onTimeSet saves the new time, refreshes the label and reschedules.
     */
    private void bindAlarmViews(View v) {
        alarmSwitch = (Switch) v.findViewById(R.id.verse_reminder_switch);
        alarmTimeText = (TextView) v.findViewById(R.id.verse_reminder_time);
        alarmSwitch.setChecked(AppSettings.isVerseReminderEnabled());
        // Called after alarmTimeText is assigned, so the null guard in updateAlarmTimeText passes
        // and the saved time is shown.
        updateAlarmTimeText();
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(
        CompoundButton buttonView,
        boolean isChecked) {
                AppSettings.setVerseReminderEnabled(isChecked);
                alarmTimeText.setEnabled(isChecked);
                AlarmNotification.scheduleDailyAlarm();
            }
        });
        // The enabled state on load mirrors the saved flag, matching what the switch listener does
        // on later changes.
        alarmTimeText.setEnabled(AppSettings.isVerseReminderEnabled());
        alarmTimeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int initialHour = AppSettings.getVerseReminderHour();
                int initialMinute = AppSettings.getVerseReminderMinute();
                TimePickerDialog picker =
        new TimePickerDialog(
        getContext(),
        new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        AppSettings.setVerseReminderTime(hourOfDay, minute);
                        updateAlarmTimeText();
                        AlarmNotification.scheduleDailyAlarm();
                    }
        },
        initialHour,
        initialMinute,
        true);
                picker.show();
            }
        });
    }

	@Override
	public void onResume() {
		super.onResume();
		// The font size control is reloaded from the saved font size each time the screen resumes.
		int val = SavedIndexStore.instance.getFontSize();
		fontSizeView.setProgress(val);
	}
}
