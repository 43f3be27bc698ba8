package LorleVo;

import java.util.ArrayList;
import java.util.List;

public class Antenna extends GameObject {
	/**
	 * baubleRadius is worked out from baseWidth when the fields are set up: 0.04 / 4 = 0.01.
	 */
	private double height = 0.12, baseWidth = 0.04, baubleRadius = baseWidth/4;
	
	Antenna(GameObject parent) {
		super(parent);
		setChildren();
	}

	private void setChildren() {
		List<double[]> bodyPoints = new ArrayList<double[]>();
		double[] tempPoint = new double[2];
		tempPoint[0] = baseWidth/2;
		tempPoint[1] = 0;
		bodyPoints.add(tempPoint);
		tempPoint = new double[2];
		tempPoint[0] = 0;
		tempPoint[1] = height;
		bodyPoints.add(tempPoint);
		tempPoint = new double[2];
		tempPoint[0] = - baseWidth/2;
		tempPoint[1] = 0;
		bodyPoints.add(tempPoint);
		new PolygonalGameObject(this, bodyPoints, Colors.silver, Colors.green);
		GameObject bauble = new CircularGameObject(this, baubleRadius, Colors.green, Colors.yellow);
		// The bauble's centre sits one radius above the apex at 0.12, so it rests on the tip.
		bauble.setPosition(0, height + baubleRadius);
	}
}
