/*
 * Approximates a circle as a closed 33-point polygon centred on the object's origin. It replaces
 * the polygon hit test with a distance check against the stored radius. Both constructors share
 * one setup method, and the constructor without a radius uses 1.
 */
package LorleVo;

import java.util.ArrayList;
import java.util.List;

public class CircularGameObject extends PolygonalGameObject {
	private double radius;
	
	public CircularGameObject(GameObject parent, double[] fillColour, double[] lineColour) {
		super(parent);
		setInitialValues(1, fillColour, lineColour);
	}
	
	public CircularGameObject(GameObject parent, double radius, double[] fillColour, double[] lineColour) {
		super(parent);
		setInitialValues(radius, fillColour, lineColour);
	}
	
	private void setInitialValues(double radius,
			double[] fillColour, double[] lineColour) {
		List<double[]> points = new ArrayList<double[]>();
		
		// 32 segments give steps of 2π/32 ≈ 0.196 radians, so the 33 iterations cover 0 to 2π.
		double angleIncrement = (2 * Math.PI) / 32;
		
		for(int i = 0; i <= 32; i++){
		// angles from 0 to 2*PI inclusive, closing the circle
			double angle = i * angleIncrement;
			double x = radius * Math.cos(angle);
			double y = radius * Math.sin(angle);
			double[] p = {x,y};
			points.add(p);
		}
		this.radius = radius;
		setPoints(points);
		setFillColour(fillColour);
		setLineColour(lineColour);
	}
	
	@Override
	public boolean containsPointSelfOptimised(double[] p) {
		// The centre is taken in world coordinates but radius is the local value given at
		// construction.
		double[] origin = this.getGlobalPosition();
		double dist = CollisionUtil.distance(p, origin);
		// The test is strict, so a point exactly at distance radius counts as outside.
		if (dist < radius){
			return true;
		}
		return false;
	}
}
