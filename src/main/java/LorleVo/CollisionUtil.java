/*
 * Static 2D geometry helpers for hit testing: Euclidean distance, a point-on-segment test built on
 * it, and a segment intersection test using the parametric form of both segments.
 */
package LorleVo;

public class CollisionUtil {

	/**
	 * A point counts as on the segment when both part distances add up to its length, within
	 * rounding.
	 */
	public static boolean pointOnLine(double x1, double y1, double x2,
			double y2, double px, double py) {
		double[] a = {x1, y1}, b = {x2, y2}, p = {px, py};
		// The 1e-9 tolerance absorbs rounding from the three square roots.
		if (Math.abs(distance(a,p)+distance(p, b) - distance(a,b)) < 1e-9){
			return true;
		}
		return false;
	}

	public static boolean linesIntersect(double l1ax, double l1ay, double l1bx, double l1by,  
            double l2ax, double l2ay, double l2bx, double l2by) {
		double l1dx, l1dy, l2dx, l2dy;
		l1dx = l1bx - l1ax; 	l1dy = l1by - l1ay;
		l2dx = l2bx - l2ax;		l2dy = l2by - l2ay;
		double sol1, sol2;
		// sol1 is the parameter along segment 2 and sol2 along segment 1 where the lines cross;
		// for parallel segments the shared denominator is zero, giving infinity or NaN, which
		// fails every range check below.
		sol1 = (-l1dy * (l1ax - l2ax) + l1dx * (l1ay - l2ay)) / (-l2dx * l1dy + l1dx * l2dy);
        sol2 = ( l2dx * (l1ay - l2ay) - l2dy * (l1ax - l2ax)) / (-l2dx * l1dy + l1dx * l2dy);   
        if (sol1 >=0 && sol1<=1 && sol2>=0 && sol2<=1 ){
        	return true;
        }
        return false;
	}

	public static double distance(double[] a, double[] b) {
		return Math.sqrt(Math.pow((a[0]-b[0]), 2) + Math.pow((a[1]-b[1]), 2));
	}

}
