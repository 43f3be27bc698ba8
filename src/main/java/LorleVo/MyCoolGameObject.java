/*
 * Assembles a lander under ROOT from four trapezoid hull sections stacked downward from y = 0.22,
 * with two landing legs at the base of the second section. Ten lights run across the middle of
 * that section, and an antenna sits on top. In update, a middle-button release toggles every
 * light. removeLegs destroys both legs, and getGlobalVerticies gathers each hull section's global
 * points.
 */
package LorleVo;

import java.util.ArrayList;
import java.util.List;

public class MyCoolGameObject extends GameObject {

	private double numLights = 10;
	private List<Light> lights;
	private LandingGear leftGear, rightGear;
	private List<PolygonalGameObject> traps;
	private double[] trapezoidHeights = new double[] { 0.07, 0.2, 0.08, 0.08 }, // always positive
			trapezoidSteepness = new double[] { 0.4, 1.2, -1.5, -1.5 }, // positive if left is lower than right
			trapezoidWidth = new double[] { 0.15, 0.7, 0.85, 0.55 };
	private double trapezoidYStart = .22;

	public MyCoolGameObject() {
		super(GameObject.ROOT);
		setChildren();
	}

	private void setChildren() {
		// The legs mount at the bottom of the second section: 0.22 - 0.07 - 0.2 = -0.05.
		double landerY = trapezoidYStart - trapezoidHeights[0]
				- trapezoidHeights[1];
		this.leftGear = new LandingGear(this, 'l');
		this.rightGear = new LandingGear(this, 'r');
		leftGear.setPosition(-.45, landerY);
		rightGear.setPosition(.45, landerY);

		createBodyRegions();
		lights = new ArrayList<Light>();
		// The lights sit at the vertical middle of the second section: 0.22 - 0.07 - 0.1 = 0.05.
		double lightX = -.4, lightY = trapezoidYStart - trapezoidHeights[0]
				- (trapezoidHeights[1] / 2);
		for (int i = 0; i < numLights; i++) {
			Light light = new Light(this);
			light.setPosition(lightX, lightY);
			// Spacing is 2*0.03 + 2*0.015 = 0.09, so the ten lights run from x = -0.4 to x = 0.41.
			lightX += Light.outerLightRadius * 2 + Light.innerLightRadius * 2;
			lights.add(light);
		}
		Antenna antenna = new Antenna(this);
		antenna.setPosition(0, trapezoidYStart);

	}

	private void createBodyRegions() {
		double x;
		// y is only ever lowered, so each section's top edge is the previous section's bottom
		// edge.
		double y = trapezoidYStart;
		traps = new ArrayList<PolygonalGameObject>();
		double[] tempPoint;
		for (int i = 0; i < trapezoidHeights.length; i++) {
			tempPoint = new double[2];
			List<double[]> points = new ArrayList<double[]>();
			x = trapezoidWidth[i] / 2;
			tempPoint[0] = x;
			tempPoint[1] = y;
			points.add(tempPoint);
			tempPoint = new double[2];
			// x *= -1 both negates x and stores it. The corners go top-right, top-left,
			// bottom-left, bottom-right.
			tempPoint[0] = x *= -1;
			tempPoint[1] = y;
			points.add(tempPoint);
			tempPoint = new double[2];
			y -= trapezoidHeights[i];
			// The bottom half-width is half the top width plus height*steepness. Section 0 gives
			// 0.075 + 0.07*0.4 = 0.103, and section 2 gives 0.425 - 0.12 = 0.305, which is
			// narrower.
			x = trapezoidWidth[i] / 2 + trapezoidHeights[i]
					* trapezoidSteepness[i];
			tempPoint[0] = x *= -1;
			tempPoint[1] = y;
			points.add(tempPoint);
			tempPoint = new double[2];
			tempPoint[0] = x *= -1;
			tempPoint[1] = y;
			points.add(tempPoint);
			traps.add(new PolygonalGameObject(this, points, Colors.silver,
					Colors.black));
		}
	}

	@Override
	public void update(double dt) {
		// middle mouse button toggles the lights
		if (Mouse.theMouse.wasReleased(2)) {
			for (Light l : lights) {
				l.toggleLight();
			}
			return;
		}
	}

	/**
	 * Only top-edge widths are compared, so the result is 0.85, although section 1's bottom edge
	 * spans 2*(0.35 + 0.24) = 1.18.
	 */
	public double getWidth() {
		double max = 0.0;
		for (double width : trapezoidWidth) {
			if (width > max)
				max = width;
		}
		return max;
	}
	
	/**
	 * destroy removes each leg and its line children from this object's children and from
	 * ALL_OBJECTS.
	 */
	public void removeLegs(){
		rightGear.destroy();
		leftGear.destroy();
	}
	
	/**
	 * Concatenates what each hull section returns from getGlobalPoints, in creation order from top
	 * to bottom.
	 */
	public List<double[]> getGlobalVerticies(){
		List<double[]> verts = new ArrayList<double[]>();
		for(PolygonalGameObject o : traps){
			verts.addAll(o.getGlobalPoints());
		}
		return verts;
	}
}
