/*
 * A small lamp made of a silver outer circle and an inner circle whose fill toggles between
 * Colors.yellow and none.
 */
package LorleVo;

public class Light extends GameObject {
	public static double outerLightRadius = .03, innerLightRadius = .015;

	private double[] lightColour;
	private double[] onColour  = Colors.yellow,
					 offColour = null;

	CircularGameObject innerCircle;

	Light(GameObject parent) {
		super(parent);
		lightColour = onColour;
		setChildren();
	}

	private void setChildren() {
		double[] silverColor = new double[] { 0.55, 0.55, 0.6, 0.55 };
		new CircularGameObject(this, outerLightRadius, silverColor, Colors.white);
		innerCircle = new CircularGameObject(this, innerLightRadius,
				lightColour, null);
	}
	
	public void toggleLight(){
		// The check compares references, so the light counts as on only while lightColour is the
		// very array in onColour; off stores null and clears the inner fill.
		if(lightColour == onColour){
			lightColour = offColour;
			innerCircle.setFillColour(null);
		}
		else{
			lightColour = onColour;
			innerCircle.setFillColour(onColour);
		}
	}
}
