/*
 * Builds a small antenna from a triangle that rises from a base 0.04 wide to a tip 0.12 high, with
 * a green circular bauble on top; both are children, so they move and draw with the antenna.
 */
package LorleVo;

import java.util.ArrayList;
import java.util.List;

public class Antenna extends GameObject {
	private double height = 0.12, baseWidth = 0.04, baubleRadius = baseWidth/4;
	
	Antenna(GameObject parent) {
		super(parent);
		setChildren();
	}

	private void setChildren() {
		List<double[]> bodyPoints = new ArrayList<double[]>();
		bodyPoints.add(new double[] {baseWidth/2, 0});
		bodyPoints.add(new double[] {0, height});
		bodyPoints.add(new double[] {- baseWidth/2, 0});
		new PolygonalGameObject(this, bodyPoints, Colors.silver, Colors.green);
		GameObject bauble = new CircularGameObject(this, baubleRadius, Colors.green, Colors.yellow);
		// The bauble's centre sits one radius (0.01) above the tip, so its lowest point just
		// touches the apex.
		bauble.setPosition(0, height + baubleRadius);
	}
}
