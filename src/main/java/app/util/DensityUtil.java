/*
 * Converts pixels to density-independent pixels using the system display metrics and rounds to
 * whole dp; for example, 300 px at 480 dpi (density 3) gives 100.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class DensityUtil
{
	public static float pxToDp(float px) {
		float dp = 1.f;
		float density= 0.f;
		DisplayMetrics metrics;

		metrics= Resources.getSystem().getDisplayMetrics();
		density= (float)metrics.densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT;
		dp= Math.round(px/density);
		return dp;
	}
}
