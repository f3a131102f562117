/*
 * Stores the app's user settings and reading state in Android SharedPreferences through static
 * getters and setters. Each setting lives in its own preferences file under one key, except the
 * verse reminder and position files, which hold three keys each. A getter and its setter must name
 * the same file and key, or the value will not round-trip. Getters return a fixed default when
 * nothing is stored, and setters write with commit, which blocks until the value is on disk. Every
 * call dereferences MyApp.instance, so it must be set before any of them runs.
 */
package app.bible.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.bible.text.BibleTextFragment.LanguageType;
import app.labels.LabelStore;

import talravia.god.father.chinesebible.MyApp;

import java.util.Calendar;
import java.util.Locale;

/**
 * Has only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class AppSettings {

    /**
     * Plain holder that getPosition fills from the position file, while setPosition takes the
     * three values as separate arguments.
     */
    public static class Position {
        public String book;
        public int chapter;
        public int verse;
    }

    /**
     * Any nonzero stored removeAdEnd makes this true, whatever that value is. Otherwise the reward
     * window decides: with rewardAdUntil set to now plus 3,600,000 ms the result stays true for
     * the next hour, and with the default 0 it is false.
     */
    public static boolean isAdFree() {
        if (AppSettings.getRemoveAdEnd() != 0)
            return true;

        return System.currentTimeMillis() < AppSettings.getRewardAdUntil();
    }

    /**
     * Defaults to false and reads the auto_stop file and as_state key that setAutoStop writes.
     */
    public static boolean isAutoStopEnabled() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "auto_stop", Context.MODE_PRIVATE).getBoolean("as_state", false);
    }

    /**
     * Defaults to false until setCantoneseAudio stores a value.
     */
    public static boolean isCantoneseAudio() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "audio_cantonese", Context.MODE_PRIVATE).getBoolean("audio_c", false);
    }

    /**
     * Defaults to true, so a fresh install reports portrait.
     */
    public static boolean isPortrait() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "portrait", Context.MODE_PRIVATE).getBoolean("p_state", true);
    }

    /**
     * Writes splash_skip/always_skip, the pair isSplashSkipped reads.
     */
    public static void setSplashSkip(boolean mode) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "splash_skip", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("always_skip", mode);
        // commit writes synchronously on the calling thread, and its boolean result is discarded
        // here and in the other setters.
        editor.commit();
    }

    /**
     * The int is stored without a range check, and getPlayingMode returns 0 when nothing is
     * stored.
     */
    public static void setPlayingMode(int playingMode) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "playing_mode", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putInt("pm", playingMode);
        editor.commit();
    }

    /**
     * Stored unchecked; getPlayingSpeed returns 2 when nothing has been written.
     */
    public static void setPlayingSpeed(int playingSpeed) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "playing_speed", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putInt("ps", playingSpeed);
        editor.commit();
    }

    /**
     * Read back by getAutoStopTime, which returns 60 when nothing is stored.
     */
    public static void setAutoStopTime(int stopTime) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "auto_stop_time", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putInt("ast", stopTime);
        editor.commit();
    }

    /**
     * Writes the same file and key that isAutoStopEnabled reads.
     */
    public static void setAutoStop(boolean autoStop) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "auto_stop", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("as_state", autoStop);
        editor.commit();
    }

    public static void setCantoneseAudio(boolean cantonese) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "audio_cantonese", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("audio_c", cantonese);
        editor.commit();
    }

    /**
     * Only a stored false turns this off, because isCopyVerses defaults to true.
     */
    public static void setCopyVerses(boolean copyVerses) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "copy_vs", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("cvs", copyVerses);
        editor.commit();
    }

    /**
     * Any string is stored, and getExplanationType falls back to its built-in default only when
     * nothing has been written.
     */
    public static void setExplanationType(String explanationType) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "explanation_type", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putString("exp_tp", explanationType);
        editor.commit();
    }

    public static void setFontFollow(boolean fontFollow) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "font_follow", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("ff", fontFollow);
        editor.commit();
    }

    /**
     * isHeadingEnabled returns true when this has never been called.
     */
    public static void setHeadingEnabled(boolean headingEnabled) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "heading_enabling", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("h_e", headingEnabled);
        editor.commit();
    }

    public static void setKeepScreenOn(boolean keepScreenOn) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "keepscreenon_enabling", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("kso_e", keepScreenOn);
        editor.commit();
    }

    /**
     * Pairs with isPortrait, which defaults to true.
     */
    public static void setPortrait(boolean p_state) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "portrait", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("p_state", p_state);
        editor.commit();
    }

    public static void setPreDayTheme(String preDayTheme) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "pre_day_theme", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putString("pre_day", preDayTheme);
        editor.commit();
    }

    /**
     * isAdFree only tests this for nonzero, so any nonzero value makes it true, and 0 matches the
     * unset default.
     */
    public static void setRemoveAdEnd(long removeAdEnd) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "remove_ad_end", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putLong("end", removeAdEnd);
        editor.commit();
    }

    /**
     * isAdFree compares this against System.currentTimeMillis, so it is an epoch-millisecond
     * deadline.
     */
    public static void setRewardAdUntil(long rewardAdUntil) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "reward_ad_free", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putLong("until", rewardAdUntil);
        editor.commit();
    }

    public static void setThemeType(String themeType) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "theme_type", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putString("the_tp", themeType);
        editor.commit();
    }

    /**
     * Shares the verse_reminder file with setVerseReminderTime but writes only the enabled key.
     */
    public static void setVerseReminderEnabled(boolean enabled) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse_reminder", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("enabled", enabled).commit();
    }

    /**
     * Both values go into one commit, so hour and minute are stored together, and neither is
     * range-checked.
     */
    public static void setVerseReminderTime(int hour, int minute) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse_reminder", Context.MODE_PRIVATE);
        preferences.edit().putInt("hour", hour).putInt("minute", minute).commit();
    }

    public static void setVerseShown(boolean verseShown) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putBoolean("v_s", verseShown);
        editor.commit();
    }

    /**
     * Always lands on the next calendar day, even before 3 a.m. Called at 22:15 or at 01:00 on day
     * D, it returns D+1 at 03:00:00.000 local time, in epoch milliseconds.
     */
    public static long getNextResetTime() {
        Calendar calendar = Calendar.getInstance();

        // tomorrow
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // The lower fields are zeroed so the result falls exactly on the hour.
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns 20 until setFontSize has stored a value.
     */
    public static int getFontSize() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "font_size", Context.MODE_PRIVATE).getInt("fs", 20);
    }

    /**
     * A stored string always wins, and the locale only picks the default. A zh locale with country
     * CN defaults to Mandarin, a zh locale with any other country (including an empty one)
     * defaults to Cantonese, and every other language defaults to English.
     */
    public static LanguageType getLanguageType() {
        String defaultType = "E_LANGUAGE_TYPE_ENGLISH";

        String language = Locale.getDefault().getLanguage();

        if (language.equals("zh")) {
            String country = Locale.getDefault().getCountry();

            if (country.equals("CN"))
                defaultType = "E_LANGUAGE_TYPE_MANDARIN";
            else
                defaultType = "E_LANGUAGE_TYPE_CANTONESE";
        }

        String type = MyApp.instance.getApplicationContext().getSharedPreferences(
                "lang", Context.MODE_PRIVATE).getString("type", defaultType);

        // parse is called on one constant to turn the string back into a LanguageType.
        // setLanguageType stores toString, so the round trip depends on parse accepting that form.
        return LanguageType.E_LANGUAGE_TYPE_BILINGUAL_E_M.parse(type);
    }

    /**
     * Builds a new Position on each call, and with nothing stored it yields Genesis, chapter 1,
     * verse 1.
     */
    public static Position getPosition() {
        Position position = new Position();
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "position", Context.MODE_PRIVATE);

        position.book = preferences.getString("b", "Genesis");
        position.chapter = preferences.getInt("c", 1);
        position.verse = preferences.getInt("v", 1);
        return position;
    }

    public static void setFontSize(int fontSize) {
        SharedPreferences sharedPref = MyApp.instance.getApplicationContext().getSharedPreferences(
                "font_size", Context.MODE_PRIVATE);
        Editor editor = sharedPref.edit();

        editor.putInt("fs", fontSize);
        editor.commit();
    }

    /**
     * A null type fails on toString before anything is written.
     */
    public static void setLanguageType(LanguageType type) {
        String typeString = type.toString();

        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "lang", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putString("type", typeString);
        editor.commit();
    }

    public static void setPosition(String book, int chapter, int verse) {
        SharedPreferences preferences = MyApp.instance.getApplicationContext().getSharedPreferences(
                "position", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();

        editor.putString("b", book);
        editor.putInt("c", chapter);
        // Only the verse is clamped, so 0 or -3 become 1, while book and chapter are stored as
        // given.
        if( verse < 1 ) {
            verse = 1;
        }
        editor.putInt("v", verse);
        editor.commit();
    }

    /**
     * Reads what setSplashSkip wrote, and is false by default.
     */
    public static boolean isSplashSkipped() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "splash_skip", Context.MODE_PRIVATE).getBoolean("always_skip", false);
    }

    public static int getPlayingMode() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "playing_mode", Context.MODE_PRIVATE).getInt("pm", 0);
    }

    public static int getPlayingSpeed() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "playing_speed", Context.MODE_PRIVATE).getInt("ps", 2);
    }

    /**
     * Defaults to 60 when setAutoStopTime has not run.
     */
    public static int getAutoStopTime() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "auto_stop_time", Context.MODE_PRIVATE).getInt("ast", 60);
    }

    public static boolean isBackupEnabled() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "backup", Context.MODE_PRIVATE).getBoolean("state", false);
    }

    public static boolean isCopyVerses() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "copy_vs", Context.MODE_PRIVATE).getBoolean("cvs", true);
    }

    /**
     * Falls back to a fixed built-in string when no explanation type is stored.
     */
    public static String getExplanationType() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "explanation_type", Context.MODE_PRIVATE).getString("exp_tp", "\u7cbe\u8bfb\u672c\u5723\u7ecf\u6ce8\u91ca");
    }


    public static boolean isFontFollowing() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "font_follow", Context.MODE_PRIVATE).getBoolean("ff", false);
    }

    /**
     * Defaults to true, matching the setter's file and key.
     */
    public static boolean isHeadingEnabled() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "heading_enabling", Context.MODE_PRIVATE).getBoolean("h_e", true);
    }

    /**
     * Defaults to false, so the screen-on flag must be set explicitly.
     */
    public static boolean isKeepScreenOn() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "keepscreenon_enabling", Context.MODE_PRIVATE).getBoolean("kso_e", false);
    }

    /**
     * Falls back to LabelStore.classicTheme when unset, the same default getThemeType uses.
     */
    public static String getPreDayTheme() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "pre_day_theme", Context.MODE_PRIVATE).getString("pre_day", LabelStore.classicTheme);
    }

    public static long getRemoveAdEnd() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "remove_ad_end", Context.MODE_PRIVATE).getLong("end", 0);
    }

    public static long getRewardAdUntil() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "reward_ad_free", Context.MODE_PRIVATE).getLong("until", 0);
    }


    /**
     * Reads the value setThemeType stores under theme_type/the_tp.
     */
    public static String getThemeType() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "theme_type", Context.MODE_PRIVATE).getString("the_tp", LabelStore.classicTheme);
    }

    /**
     * A fresh install reports the reminder as enabled at 08:00, taken together with the hour and
     * minute getters below.
     */
    public static boolean isVerseReminderEnabled() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse_reminder", Context.MODE_PRIVATE).getBoolean("enabled", true);
    }

    public static int getVerseReminderHour() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse_reminder", Context.MODE_PRIVATE).getInt("hour", 8);
    }

    public static int getVerseReminderMinute() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse_reminder", Context.MODE_PRIVATE).getInt("minute", 0);
    }

    /**
     * Defaults to false until setVerseShown stores true.
     */
    public static boolean isVerseShown() {
        return MyApp.instance.getApplicationContext().getSharedPreferences(
                "verse", Context.MODE_PRIVATE).getBoolean("v_s", false);
    }


}
