/*
 * Entry point that builds a GL panel and wires one GameEngine as its GL event and key listener and
 * the shared Mouse as its mouse listeners. It then starts a 60 fps animator and shows the panel in
 * a 600×600 window, keeping the engine in a public static field.
 */
package LorleVo;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

import javax.swing.JFrame;

public class Game {
	public static GameEngine engine;
	public static void main( String[] args ){
		GLProfile glprofile = GLProfile.getDefault();
	      GLCapabilities glcapabilities = new GLCapabilities( glprofile );
	      final GLJPanel panel = new GLJPanel( glcapabilities );
	      
	      // Creates the initial camera
	      Camera camera = new Camera(GameObject.ROOT);
	      // The engine is built around a camera parented to ROOT, before any listener registration
	      // that references it.
	      engine = new GameEngine( camera );
	      
	      panel.addGLEventListener( engine );
	      panel.addKeyListener( engine );
	      
	      //adding the mouse to the frame
	      panel.addMouseListener(Mouse.theMouse);
	      panel.addMouseMotionListener(Mouse.theMouse);
	      float[] scale = new float[2];
	      panel.getCurrentSurfaceScale(scale);
	      // The panel's x and y surface scale factors are read into a two-element array and handed
	      // to the shared mouse.
	      Mouse.theMouse.setSurfaceScale(scale);
	            
	      // The animator repaints the panel 60 times a second, which drives the engine's GL
	      // callbacks; it starts before the frame becomes visible.
	      FPSAnimator animator = new FPSAnimator( 60 );
	      animator.add( panel );
	      animator.start();
	      
	      final JFrame jFrame = new JFrame("Space Navigator");
	      jFrame.add( panel );
	      jFrame.setSize( 600, 600 );
	      jFrame.setVisible( true );
	      jFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}
}
