/*
 * Checks whether two pixel points are closer than a distance in dp, converting each coordinate to
 * rounded dp first; a distance exactly equal counts as not within.
 */
package app.util;

public abstract class ProximityUtil
{
	public static boolean isWithinDistance(float x1, float y1, float x2, float y2, float displayDistance) {
		boolean res = false;
		double distance = GeometryUtil.distance(DensityUtil.pxToDp(x1), DensityUtil.pxToDp(y1), DensityUtil.pxToDp(x2), DensityUtil.pxToDp(y2));
		if (distance < displayDistance) {
			res = true;
		}
		return res;
	}
}
