/*
 * Formats text for display: it highlights keywords as HTML, formats and parses dates per locale
 * with matching patterns, measures a column width that counts wide characters as two, and rounds
 * durations into labels.
 */
package app.util;

import android.text.Html;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextFormatUtil
{
	public static CharSequence highlightKeywords(String text, ArrayList<String> keywords, boolean improveScroll)
	{
		for (String p : keywords) {
			if (p != null && !p.isEmpty()) {
				// Quoting makes regex symbols in a keyword literal; $0 puts back the matched text
				// in its original case.
				Pattern pattern = Pattern.compile(Pattern.quote(p), Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(text);
				text = matcher.replaceAll("<b><font color='red'>$0</font></b>");
			}
		}
		if (improveScroll) {
			// Adds eight line breaks of padding after the text.
			text += "<br/><br/><br/><br/><br/><br/><br/><br/>";
		}

		CharSequence result = Html.fromHtml(text);
		return result;
	}

	public static String formatDate(Date date, Locale lct)
	{
		DateFormat f;

		// Compares by identity, so only the Locale.CHINA constant itself gets the year-first
		// pattern; an equal locale built separately gets the month-first one.
		if (Locale.CHINA == lct) {
			f = new SimpleDateFormat("yyyy MMMM d", lct);
		} else {
			f = new SimpleDateFormat("MMMM d, yyyy", lct);
		}
		String s = f.format(date);
		return s;
	}

	public static int displayWidth(String s)
	{
		int w = 0;
		for (int i = 0; i < s.length(); ++i) {
			int k = Character.codePointAt(s, i);
			i += Character.charCount(k) - 1;
			// Example: "ab中" gives 1 + 1 + 2 = 4; a surrogate pair counts once because i skips its
			// second char.
			if (k >= 0x00 && k <= 0xff) {
				w += 1;
			} else {
				w += 2; // 中文和中文符号占两个字宽
			}
		}

		return w;
	}

	public static String formatDuration(int seconds)
	{
		String s;
		if (seconds < 3600) {
			int min = seconds / 60;
			// Partial minutes round up, so 61 s gives 2 and 0 gives 0; hours are truncated, so
			// 5400 s gives 1.
			if (seconds % 60 != 0) {
				min += 1;
			}
			s = min + " " + MyApp.instance.getString(R.string.dialog_msgminutes);
		} else {
			int hour = seconds / 60 / 60;
			s = hour + MyApp.instance.getString(R.string.dialog_msghour);
		}
		return s;
	}

	public static Date parseDate(String s, Locale lct)
	{
		Date date = null;
		DateFormat f;
		// Uses the same patterns as formatDate, so its output parses back; returns null when
		// parsing fails.
		if (Locale.CHINA == lct) {
			f = new SimpleDateFormat("yyyy MMMM d", lct);
		} else {
			f = new SimpleDateFormat("MMMM d, yyyy", lct);
		}
		try {
			date = f.parse(s);
		} catch (Exception ex) {
			MyApp.logError(ex);
		}
		return date;
	}
}
