/*
 * A circle that moves around its parent's origin by stepping through a precomputed ring of
 * positions, one per update call. The ring starts at angle π and holds about
 * orbitalPositions/orbitSpeed points, so a larger orbitSpeed means fewer, wider steps and a faster
 * lap.
 */
package LorleVo;

import java.util.ArrayList;
import java.util.List;

public class Orbital extends CircularGameObject {
	private double orbitRadius, orbitSpeed, timeCounter;
	private List<double[]> positions;
	private int orbitalPositions = 512, posIndex;
	private double angleIncrement;

	public Orbital(GameObject parent, double orbitRadius, double orbitSpeed,
			double radius, double[] fillColor, double[] outlineColor) {
		super(parent, radius, fillColor, outlineColor);
		this.orbitRadius = orbitRadius;
		this.orbitSpeed = 15*orbitSpeed/GameEngine.FPS;
		this.timeCounter = 0;
		setPosition(orbitRadius, 0);
		// With orbitSpeed 2, the ring has 512/2 = 256 steps of 2π/256 ≈ 0.0245 rad, one lap per
		// 256 updates.
		angleIncrement = 2*Math.PI/(orbitalPositions/orbitSpeed);
		positions = new ArrayList<double[]>();
		double angle = Math.PI;
		// The loop bound is fractional when orbitSpeed does not divide 512; for example, 3 gives
		// 170.67, so 171 points are made.
		for(int i = 0; i < orbitalPositions/orbitSpeed; i++){
			double x = orbitRadius * Math.cos(angle);
			double y = orbitRadius * Math.sin(angle);
			angle+=angleIncrement;
			double newPoint[] = {x,y};
			positions.add(newPoint);
			if(angle == 2*Math.PI){
				angle = 0;
			}
		}
		posIndex = 0;
	}
	
	@Override
	public void update(double dt){
		// step to the next precomputed orbit position
		posIndex++;
		// The index wraps to 0 after the last point so the lap repeats; the first update shows
		// positions[1], replacing the (orbitRadius, 0) set in the constructor.
		posIndex %= positions.size();
		setPosition(positions.get(posIndex)[0],positions.get(posIndex)[1]);
	}
}
