package LorleVo;

import com.jogamp.opengl.GL2;

/**
 * The view onto the world. Its own global position, rotation and scale say which part of the world
 * fills the -1..1 square of the projection: with scale 6 that is -6..6.
 */
public class Camera extends GameObject {

  public Camera( GameObject parent ){
    super( parent );
  }

  /**
   * Clears the frame to black and loads the inverse of the camera's global transform into the
   * model-view matrix.
   */
  public void setView( GL2 gl ){
    gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
    gl.glClear( GL2.GL_COLOR_BUFFER_BIT );

    gl.glMatrixMode( GL2.GL_MODELVIEW );
    gl.glLoadIdentity();
    // The inverse of translate, rotate, scale: unscale, unrotate, then untranslate.
    double scale = 1.0 / this.getGlobalScale();
    gl.glScaled( scale, scale, 1.0 );
    gl.glRotated( -this.getGlobalRotation(), 0.0, 0.0, 1.0 );
    double[] position = this.getGlobalPosition();
    gl.glTranslated( -position[ 0 ], -position[ 1 ], 0.0 );
  }

  /**
   * The engine sets the projection itself; the camera's part is the viewport.
   */
  public void reshape( GL2 gl, int x, int y, int width, int height ){
    gl.glViewport( x, y, width, height );
  }
}
