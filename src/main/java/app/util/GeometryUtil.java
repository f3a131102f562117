/*
 * Euclidean distance between two points; for example, (0,0) to (3,4) gives 5.
 */
package app.util;

public abstract class GeometryUtil
{
	public static double distance(double x1, double y1, double x2, double y2) {
		double dx = x1 - x2;
		double dy = y1 - y2;
		return Math.sqrt((dx * dx) + (dy * dy));
	}
}
