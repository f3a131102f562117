/*
 * Formats milliseconds as mm:ss, for example 125500 gives "02:05"; minutes never roll over into
 * hours, so 3700 s gives "61:40".
 */
package app.util;

public abstract class TimeFormatUtil
{
	public static String formatTimestamp(int milliSeconds) {
		int totalSec = milliSeconds / 1000;
		int m = totalSec / 60;
		int s = totalSec - m * 60;
		return String.format("%02d:%02d", m, s);
	}
}
