/*
 * Draws one lander leg from three line children: an outer and an inner strut splayed out from the
 * mount point, and a horizontal foot of width 4 joining their lower ends. 'r' splays the leg
 * toward +x, and any other character mirrors it toward -x.
 */
package LorleVo;

public class LandingGear extends GameObject {
	private double gearLength = 0.23, gearWidth = 0.05, gearAngle = 0.6,
			footWidth = 0.07;

	LandingGear(GameObject parent, char orientation) {
		super(parent);
		setChildren(orientation);
	}

	private void setChildren(char orientation) {
		double[] silverColor = new double[] { 0.75, 0.75, 0.75, 0.75 };
		// A strut of length 0.23 at 45 degrees drops -sqrt(0.23²/2) ≈ -0.163, so every foot sits
		// at that y.
		double extendedLowerY = -Math.sqrt(Math.pow(gearLength, 2) / 2);
		if (orientation == 'r') {
			new LineGameObject(this, gearWidth, 0,
					gearLength * gearAngle + gearWidth, extendedLowerY,
					silverColor); // outside
			new LineGameObject(this, 0, 0, gearLength * gearAngle,
					extendedLowerY, silverColor); // inside
			// The foot overhangs each strut end by footWidth - gearWidth = 0.02. The inner strut
			// ends at 0.23*0.6 = 0.138 and the outer at 0.188, so the foot spans 0.118 to 0.208.
			double footXouter = gearLength * gearAngle + gearWidth
					+ (footWidth - gearWidth);
			double footXinner = gearLength * gearAngle - (footWidth - gearWidth);
			new LineGameObject(this, footXinner, extendedLowerY, footXouter,
					extendedLowerY, silverColor, 4); // foot
		} else {
			// This branch mirrors 'r' with x negated, so the foot spans -0.118 to -0.208.
			new LineGameObject(this, -gearWidth, 0, -gearLength * gearAngle
					- gearWidth, extendedLowerY, silverColor);
			new LineGameObject(this, 0, 0, -gearLength * gearAngle,
					extendedLowerY, silverColor);
			double footXouter = -gearLength * gearAngle - gearWidth
					- (footWidth - gearWidth);
			double footXinner = -gearLength * gearAngle + (footWidth - gearWidth);

			new LineGameObject(this, footXinner, extendedLowerY, footXouter,
					extendedLowerY, silverColor, 4);
		}
	}
}
