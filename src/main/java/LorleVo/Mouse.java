package LorleVo;

import com.jogamp.opengl.GL2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * The one mouse of the game. Button releases arrive on the AWT thread; update, called once a
 * frame, makes the releases since the previous frame visible to wasReleased for that frame.
 * Buttons are numbered as MouseEvent numbers them: 2 is the middle button.
 */
public class Mouse extends MouseAdapter {

  public static final Mouse theMouse = new Mouse();

  private Set< Integer > myPendingReleases = new HashSet< Integer >();
  private Set< Integer > myReleases = new HashSet< Integer >();

  private Mouse(){
  }

  @Override
  public synchronized void mouseReleased( MouseEvent e ){
    this.myPendingReleases.add( e.getButton() );
  }

  public synchronized void update( GL2 gl ){
    this.myReleases = this.myPendingReleases;
    this.myPendingReleases = new HashSet< Integer >();
  }

  public synchronized boolean wasReleased( int button ){
    return this.myReleases.contains( button );
  }

  /**
   * Nothing in the game reads the pointer's position, so neither the surface scale nor the
   * window's size changes anything here.
   */
  public void setSurfaceScale( float[] scale ){
  }

  public void reshape( GL2 gl ){
  }
}
