package LorleVo;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub class of GameObject That renders polygons from a list of (x,y) point
 * pairs
 */
public class PolygonalGameObject extends GameObject {
    
    private List<double[]> myPoints;
    private double[] myFillColour;
    private double[] myLineColour;

    public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour) {
        super(parent);
        myPoints     = points;
        myFillColour = fillColour;
        myLineColour = lineColour;
    }
    
    /**
     * Points stay null until setPoints, and drawing or hit-testing would throw before then.
     */
    public PolygonalGameObject(GameObject parent) {
        super(parent);
    }

    public List<double[]>getPoints() {
        return myPoints;
    }
    
    public List<double[]>getGlobalPoints() {
        List<double[]> newPoints = new ArrayList<>();
        
        for (double []oldP : this.getPoints()) {
            newPoints.add(this.convertToGlobal(oldP));
        }
        
        return newPoints;
    }

    public void setPoints(List<double[]> points) {
        this.myPoints = points;
    }

    public double[] getFillColour() {
        return myFillColour;
    }

    public void setFillColour(double[] fillColour) {
        this.myFillColour = fillColour;
    }

    public double[] getLineColour() {
        return myLineColour;
    }

    public void setLineColour(double[] lineColour) {
        this.myLineColour = lineColour;
    }

    
    @Override
    public void drawSelf(GL2 gl) {

        if (myFillColour == null) {
            // no fill: draw the polygon as an outline only
            gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_LINE);
            if (myLineColour != null) {
                // Colours are RGBA and need four elements.
                gl.glColor4d(myLineColour[0], myLineColour[1], myLineColour[2], myLineColour[3]);
            }
        } else {
            gl.glColor4d(myFillColour[0], myFillColour[1], myFillColour[2], myFillColour[3]);
        }

        // Start drawing polygon
        gl.glBegin(GL2.GL_POLYGON);
        // Loop over each point and add to polygon
        for (double[] p : myPoints) {
            gl.glVertex2d(p[0], p[1]);
        }
        gl.glEnd();
        
        // Restore fill mode so later objects are not drawn as outlines.
        gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_FILL);
        // The separate outline is drawn only when both colours are set.
        if (myLineColour == null || myFillColour == null) {
            return;
        }
        gl.glColor4d(myLineColour[0], myLineColour[1], myLineColour[2], myLineColour[3]);
        gl.glBegin(GL2.GL_LINE_LOOP);
        for (double[] p : myPoints) {
            gl.glVertex2d(p[0], p[1]);
        }
        gl.glEnd();

    }
    
    @Override
    public boolean containsPointSelf(double[] p) {
        
        
        // Fewer than two points never contain anything.
        if(myPoints.size() < 2) {
            return false;
        }
        
        
        // instead of using trig- lets just trace straight from the point to the right+the largest X value
        // and count how many polygon edges that line crosses
        double largestX = 0.0;
      
        int numIntersections = 0;
        
        // The test works in world coordinates, so p must be given globally.
        List<double[]> myWorldPoints = this.getGlobalPoints();
        for(int i=0; i < myWorldPoints.size(); i++) {
            // if we reach the end of the array wrap around and finish the line
            double [] cur = null;
            // The last edge wraps to the first point to close the polygon.
            if(i+1 == myWorldPoints.size()) {
                cur = myWorldPoints.get(0);

            } else {
                cur = myWorldPoints.get(i+1);
            }
            double [] prev = myWorldPoints.get(i);
            
            double tempLargeX = Math.max(cur[0], prev[0]);
            if( tempLargeX > largestX) {
                largestX = tempLargeX;
            }
            
            // to avoid unclean intersections
            // (including starting points which are on our line- we'll use a point which is beyond+1) our largest x
            double pointExt_x = largestX+1;
            
            
            if(CollisionUtil.linesIntersect(cur[0], cur[1], prev[0], prev[1], 
                    p[0], p[1], pointExt_x, p[1])) {
                // An edge whose lower end lies exactly at the ray's height is not counted, so a
                // vertex the boundary passes straight through adds one crossing, not two.
                if( Math.min(cur[1], prev[1]) != p[1]) {
                    
                numIntersections++;
                }
            }
            
            // a special case: if we're on the line- we're inside
            if(CollisionUtil.pointOnLine(cur[0], cur[1], prev[0], prev[1], p[0], p[1])) {
                return true;
            }
        }
        
        // An odd number of crossings means inside.
        if(numIntersections % 2 == 1) {
            return true;
        } 
        return false;
        
    }
}
