/*
 * Shared RGBA colour arrays with components from 0 to 1, passed to GL colour calls. They are
 * public and not final, so an edit reaches every holder of that array.
 */
package LorleVo;

public class Colors {
	public static double red[]    = new double[]{1.0, 0.0, 0.0,1.0},
				   silver[]	  = new double[]{0.75, 0.75, 0.75,1.0},
				   black[]    = new double[]{0.0, 0.0, 0.0,1.0},
				   yellow[]   = new double[]{1.0, 1.0, 0.80,1.0},
				   green[]	  = new double[]{0.2, 1.0, 0.2,1.0},
				   white[]	  = new double[]{1.0,1.0,1.0,1.0},
				   purple[] = new double[]{0.5,0.0,0.5,1.0},
				   aqua[] = new double[]{0.6,0.9,1,1},
				   pink[] = new double[]{1,0,1,1},
				   violet[] = new double[]{.93,0.5,.93,1};
}
