/*
 * Groups static helpers used across the app: device and package info, screen orientation, local
 * broadcast registration, connectivity checks, screenshot capture to the cache directory, theme
 * and named colors, hashing, random numbers, bitmap encoding, clipboard access and color blending.
 * Several of them read the application object held in MyApp and return a neutral value when it is
 * not set yet.
 */
package app.util;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;
import talravia.god.father.chinesebible.SplashScreenActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class AppUtil
{
	public static void addLauncherShortcut(Context context)
	{
		// add to desktop
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		// 名字
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		// 图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.mipmap.shortcut_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 快捷方式的启动意图
		Intent appLaunch = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appLaunch);
		context.sendBroadcast(shortcut);
	}

	public static String getAppVersion()
	{
		try {

			PackageManager manager = MyApp.appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(MyApp.appContext.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns null when the package lookup fails, so callers must handle a missing
			// version.
			return null;
		}
	}

	public static String getAndroidId(Context mContext)
	{
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static List sortedList(Collection col)
	{
		// Copies the collection into a new list, so the one passed in stays unsorted; the elements
		// must be mutually Comparable or sort throws.
		List list = new ArrayList(col);
		 java.util.Collections.sort(list);
		 return list;
	}

	public static void setPortrait(Activity activity, boolean portrait)
	{
		if (portrait) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	public static void registerReceiver(BroadcastReceiver br, int idAction)
	{
		if (MyApp.instance == null) {
			return;
		}
		// The action is the text of the given string resource, and the receiver is registered with
		// the in-process LocalBroadcastManager, so it gets only local broadcasts with exactly that
		// action; nothing is registered before MyApp.instance exists.
		String action = MyApp.instance.getString(idAction);
		LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(br, new IntentFilter(action));
	}

	public static boolean isNetworkConnected()
	{
		if (MyApp.instance == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network counts as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static boolean isInternetReachable()
	{
		try {
			// Runs a blocking DNS lookup, so it belongs off the UI thread; the result depends on
			// the lookup succeeding, and any exception gives false.
			InetAddress ipAddr = InetAddress.getByName("baidu.com");
			return !ipAddr.equals("");
		} catch (Exception e) {
			return false;
		}
	}

	public static String os() {
		// For example, API level 30 gives "Android 30".
		return "Android" + " " + Integer.toString(Build.VERSION.SDK_INT);
	}

	/**
	 * Writes a JPEG of the window's root view under a fixed name in the cache directory,
	 * overwriting the previous capture, and returns its absolute path; returns null when activity
	 * is null or anything throws.
	 */
	public static String captureScreen(Activity activity)
	{
		String s = null;
		try {
			if (activity == null) {
			} else {
				File dir = activity.getCacheDir();
				String fileName = "share_screenshot.jpg";
				File file = new File(dir, fileName);
				View rootView = activity.getWindow().getDecorView().getRootView();
				rootView.setDrawingCacheEnabled(true);
				// createBitmap copies the drawing cache, so the bitmap survives the cache being
				// disabled on the next line.
				Bitmap bmp = Bitmap.createBitmap(rootView.getDrawingCache());
				rootView.setDrawingCacheEnabled(false);

				FileOutputStream outStream = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
				outStream.flush();
				outStream.close();

				s = file.getAbsolutePath();
			}
		} catch (Throwable e) {
			MyApp.logError(e);
		}
		return s;
	}

	public static int getThemeColor(Context ctx, int themeId, int attr) {
		int[] attrsToReturn = new int[] { attr };
		TypedArray ta = ctx.getTheme().obtainStyledAttributes(themeId, attrsToReturn);
		// Gives 0 when the attribute is missing or is not a color; recycle frees the array and
		// must come after the read.
		int resolvedColorRes = ta.getColor(0, 0);
		ta.recycle();
		return resolvedColorRes;
	}

	public static int colorFromName(String colorName) {
		if (colorName == null) {
			colorName = "";
		}
		// Any name other than the four listed, including null (turned into an empty string so the
		// switch does not throw), falls back to the same value as "yellow".
		int color = 0xFFFFEB3B;
		switch (colorName) {
			case "green":
				color = 0xFF4CAF50;
				break;
			case "blue":
				color = 0xFF2196F3;
				break;
			case "pink":
				color = 0xFFE91E63;
				break;
			case "yellow":
				color = 0xFFFFEB3B;
				break;
		}
		return  color;
	}

	public static ArrayList toList(final int[] arr)
	{
		final ArrayList<Integer> list = new ArrayList<Integer>();
		// A null array throws; each int is boxed into the list.
		for (int i : arr) {
			list.add(i);
		}
		return list;
	}

	public static int[] toIntArray(Integer[] Ids)
	{
		int[] arrids = new int[Ids.length];
		for (int i = 0; i < Ids.length; i++) {
			// Unboxing a null element throws NullPointerException.
			arrids[i] = Ids[i];
		}
		return arrids;
	}

	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance(MD5);
			// getBytes uses the platform default charset, so the hash depends on that charset; a
			// null s throws, because only the missing-algorithm case is caught.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				String hex = Integer.toHexString(0xFF & aMessageDigest);
				// Pads one-digit bytes, so 0x0A becomes "0a"; each of the 16 digest bytes gives
				// two chars and the result is always 32 hex chars.
				while (hex.length() < 2)
					hex = "0" + hex;
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			MyApp.logError(e);
		}
		return null;
	}

	private static final Random rng = new Random();

	public static int randomInt(int min, int max)
	{
		// Both bounds are inclusive and max must be greater than min; equal bounds also throw.
		if ( min >= max ) {
			throw new IllegalArgumentException( "max must be greater than min" );
		} else {
			// Example: min 1 and max 3 give n = 3, nextInt returns 0 to 2, so the result is 1, 2
			// or 3.
			int n = (max - min) + 1;
			int i = rng.nextInt( n );
			return min + i;
		}
	}

	public static byte[] bitmapToPng(Bitmap bitmap, boolean recycle)
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling comes after compress has written the pixels into baos; when recycle is true
		// the caller must not use the bitmap again.
		if (recycle) {
			bitmap.recycle();
		}
		byte[] bitmapdata = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmapdata;
	}

	public static void copyToClipboard(Context context, String text)
	{
		ClipboardManager clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  //获取系统的剪贴板
		// "text" is only the clip's label, and the new clip replaces whatever was on the
		// clipboard.
		ClipData clip = ClipData.newPlainText("text", text);
		clipboardManager.setPrimaryClip(clip); //把数据集设置（复制）到剪贴板
	}

	public static int blendColor(int c1, int c2, float ratio) {
		// A ratio of 0 gives c1 and 1 gives c2, channel by channel, truncated to int; alpha is
		// dropped, so the result is always opaque. Example: red 200 in c1 and 100 in c2 at ratio
		// 0.25 give 100*0.25 + 200*0.75 = 175.
		float inverseRatio = 1 - ratio;
		float r = (float) Color.red(c2) * ratio + (float) Color.red(c1) * inverseRatio;
		float g = (float) Color.green(c2) * ratio + (float) Color.green(c1) * inverseRatio;
		float b = (float) Color.blue(c2) * ratio + (float) Color.blue(c1) * inverseRatio;
		return Color.rgb((int) r, (int) g, (int) b);
	}
}
