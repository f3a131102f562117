package app.reader;

import androidx.core.app.TaskStackBuilder;

import android.content.Intent;

import app.bible.data.AppSettings;
import app.bible.nav.TranslationManager;
import app.labels.LabelStore;
import talravia.god.father.chinesebible.MainActivity;
import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.lang.ref.WeakReference;

/**
 * Night mode means the current theme name is labelSixth; any other name is day. savedTheme is
 * static, so all instances share the last day theme.
 */
public class DayModeToggle {

    private static String savedTheme = null;

    private boolean dayMode = false;                                // 日间/夜间模式
    private String label;                                           // 当前模式的显示文字
    private WeakReference<MainActivity> activityRef;

    private void updateLabel() {
        if (dayMode) {
            label = MyApp.instance.getString(R.string.action_day_mode);
        } else {
            label = MyApp.instance.getString(R.string.action_night_mode);
        }
    }

    public String getLabel() {
        return label;
    }

    public void attach(MainActivity act) {
        activityRef = new WeakReference<>(act);
        // Loads the saved day theme before applyTheme, so switching back to day restores it.
        savedTheme = AppSettings.getPreDayTheme();
        applyTheme();
    }

    // 切换日夜间模式：保存/恢复主题，重建Activity
    public void toggleDayMode() {
        dayMode = !dayMode;
        MyApp.logEvent("ChangeDayMode", Boolean.toString(dayMode), MyApp.eventLabel);

        if (dayMode) {   //夜间→日间
            // Without a saved day theme, day mode falls back to labelFirst.
            if (savedTheme != null) {
                TranslationManager.getInstance().selectName(savedTheme);
            } else {
                TranslationManager.getInstance().selectName(LabelStore.labelFirst);
            }
        } else { //日间→夜间
            TranslationManager.getInstance().selectName(LabelStore.labelSixth);
        }

        // The theme has already changed at this point; only the activity restart is skipped when
        // the activity is gone.
        if (activityRef.get() == null) {
            return;
        }

        // Relaunches MainActivity with its current intent so the new theme takes effect.
        TaskStackBuilder.create(activityRef.get().getApplicationContext())
                .addNextIntent(new Intent(activityRef.get().getApplicationContext(), MainActivity.class))
                .addNextIntent(activityRef.get().getIntent())
                .startActivities();
        applyTheme();
    }

    // 根据当前主题确定日夜间模式并更新文字
    public void applyTheme() {
        // Any theme other than labelSixth is saved and persisted as the one to return to.
        if (TranslationManager.getInstance().getCurrentName().equals(LabelStore.labelSixth)) {
            dayMode = false;
        } else {
            savedTheme = TranslationManager.getInstance().getCurrentName();
            AppSettings.setPreDayTheme(savedTheme);
            dayMode = true;
        }
        updateLabel();
        MyApp.sendActionBroadcast(R.string.verse_progress_format);
    }

    public boolean isNightMode() {
        return !dayMode;
    }

    // Activity 已被回收时重新绑定
    public void reattachActivity(MainActivity act) {
        // Only replaces a reference whose activity is gone. If attach was never called,
        // activityRef stays null.
        if (activityRef != null && activityRef.get() == null) {
            activityRef = new WeakReference<>(act);
        }
    }
}
