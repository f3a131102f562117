/*
 * Builds and launches share choosers for the app's store links, for plain text and for image
 * files. Text shares add getShareText to the caller's content and go through shareText; image
 * shares expose the file through FileProvider and grant the chosen app read access. A null
 * activity makes each sharing method return without doing anything.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

import java.io.File;

public abstract class ShareHelper
{
	public static void shareApp(Activity activity) {
		if (activity == null) {}
		else {
			String title = activity.getString(R.string.shareAppTitle);
			title += "\n\n" + getShareText(activity);
			shareText(activity, title);
		}
	}

	public static void shareAppWithText(Activity activity, String text) {
		if (activity == null) {
		} else {
			String link = getShareText(activity);
			// A null or empty text shares only the links; otherwise the links come after a blank
			// line.
			if (text == null || text.isEmpty()) {
				text = link;
			} else {
				text += "\n\n" + link;
			}
			shareText(activity, text);
		}
	}

	public static void shareImage(Activity activity, String filePath)
	{
		if (activity == null) {
		} else if (filePath == null || filePath.isEmpty()) {
		} else {
			File file = new File(filePath);
			if (!file.exists()) {
			} else {
				Uri uri;
				try {
					String auth = "talravia.god.father.chinesebible.fileprovider";
					// The authority must match the provider declared in the manifest and the file
					// must lie in its configured paths; otherwise getUriForFile throws, and the
					// share is reported and abandoned.
					uri = FileProvider.getUriForFile(activity, auth, file);
				} catch (Exception ex) {
					MyApp.reportError(ex, "ShareHelper.shareImage FileProvider");
					return;
				}

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
				sendIntent.setType("image/jpeg");
				// Putting the uri in ClipData as well as in EXTRA_STREAM lets the read grant pass
				// through the chooser to the app the user picks.
				ClipData newPlainText = ClipData.newRawUri("", uri);
				sendIntent.setClipData(newPlainText);
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				Intent shareIntent = Intent.createChooser(sendIntent, activity.getString(R.string.share_chooser));
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// With no app to handle the intent, startActivity throws
					// ActivityNotFoundException, which is reported instead of passed on.
					activity.startActivity(shareIntent);
				} catch (ActivityNotFoundException ex) {
					MyApp.reportError(ex, "ShareHelper.shareImage");
				}
			}
		}
	}

	public static void shareText(Activity activity, String text)
	{
		if (activity != null) {
			if (text == null) {
				// A null text is sent as empty, so the chooser still opens.
				text = "";
			}
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			sendIntent.setType("text/plain");

			Intent shareIntent = Intent.createChooser(sendIntent, activity.getString(R.string.shareAppChooser));
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(shareIntent);
			} catch (ActivityNotFoundException ex) {
				MyApp.reportError(ex, "ShareHelper.shareText");
			}
		}
	}

	public static String getAppShareUrl(Activity activity) {
		if (activity == null) {
			return "";
		}
		// Builds the store listing address from the running package name; a null activity gives an
		// empty string.
		return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
	}

	// 构造分享文本（含双平台链接），供调用方追加其他内容再使用 shareText() 分享
	public static String getShareText(Activity activity) {
		String androidUrl = getAppShareUrl(activity);
		String iosUrl = "https://apps.apple.com/app/chinese-and-english-bible/idYOUR_APP_STORE_ID";
		// Returns two lines, one labelled for each platform; with a null activity the Android line
		// has no address.
		return "Android: " + androidUrl + "\niOS: " + iosUrl;
	}
}
