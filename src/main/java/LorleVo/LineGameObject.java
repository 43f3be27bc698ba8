/*
 * A single line segment drawn in the object's local frame with its own colour and width. Every
 * constructor ends in setInitValues, and the colour-only one uses the unit segment from (0,0) to
 * (1,0) at width 1.
 */
package LorleVo;

import com.jogamp.opengl.GL2;

public class LineGameObject extends GameObject {

	double[] lineColour;
	double x1, y1, x2, y2;
	float lineWidth;
	
	public LineGameObject(GameObject parent, double[] lineColour) {
		super(parent);
		setInitValues(lineColour, 0, 0, 1, 0, 1);
	}

	public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2, double[] lineColour) {
		super(parent);
		setInitValues(lineColour, x1, y1, x2, y2, 1);
	}

	public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2, double[] lineColour, float lineWidth) {
		super(parent);
		setInitValues(lineColour, x1, y1, x2, y2, lineWidth);
	}

	public void setInitValues(double[] lineColour, double x1, double y1, double x2, double y2, float lineWidth) {
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
		this.lineColour = lineColour;
		this.lineWidth = lineWidth;
	}

	@Override
	public void drawSelf(GL2 gl) {
		// lineColour needs four entries (RGBA); a null or shorter array throws here.
		gl.glColor4d(lineColour[0], lineColour[1], lineColour[2], lineColour[3]);
		gl.glLineWidth(lineWidth);
		gl.glBegin( GL2.GL_LINES );
		gl.glVertex2d(x1, y1);
		gl.glVertex2d(x2, y2);
		gl.glEnd();    
		// GL line width persists between draws, so it is reset to 1 and this object's width does
		// not carry over to lines drawn after it.
		gl.glLineWidth(1);
	}
	
	@Override
	public boolean containsPointSelf(double[] p) {
		// Tests in local coordinates.
		return CollisionUtil.pointOnLine(x1, y1, x2, y2, p[0], p[1]);
	}
}
