/*
 * Static date helpers built on a default-zone Calendar: they take a date's month and day, format a
 * localized month-day label, and count the days to today.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month/day keys of dates (month 1..12) for grouping marks, their labels, and day counts.
 */
public class DateHash {

    public static int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months are 0-based, so adding 1 gives 1..12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "March 5" in English, "3月5日" in Chinese.
     */
    public static String formatDate(int month, int day, Locale locale) {
        Calendar c = Calendar.getInstance();
        // Uses the leap year 2000 so that February 29 still formats. The month goes back to
        // 0-based.
        c.set(2000, month - 1, day);
        // Chinese uses numeric month and day with the 月 and 日 suffixes; every other language uses
        // the full month name.
        String pattern = "zh".equals(locale.getLanguage()) ? "M月d日" : "MMMM d";
        return new SimpleDateFormat(pattern, locale).format(c.getTime());
    }

    /**
     * Whole days from year-month-day (month 1..12) to today.
     */
    public static int daysSince(int year, int month, int day) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, day);
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Both ends sit at midnight. Rounding absorbs a daylight-saving shift, for example 23
        // hours / 24 = 0.958, which rounds to 1 day. 86400000 is the number of milliseconds in a
        // day.
        return (int) Math.round((today.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }
}
