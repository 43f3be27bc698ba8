package LorleVo;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene-graph node with a local translation, a rotation in degrees (as glRotated takes), and a
 * uniform scale. Children are drawn in their parent's frame.
 */
public class GameObject {

  /**
   * Holds every live object. Constructors add to it and destroy removes from it.
   */
  public static final List< GameObject > ALL_OBJECTS = new ArrayList< GameObject >();
  /**
   * ALL_OBJECTS must be declared above, because ROOT adds itself to it during static
   * initialisation. ROOT is the only node built with no parent.
   */
  public static final GameObject ROOT = new GameObject();

  private GameObject myParent;
  private List< GameObject > myChildren;

  private double myRotation;
  private double myScale;
  private double[] myTranslation;
  
  private boolean amShowing;

  private GameObject(){
    this.myParent = null;
    this.myChildren = new ArrayList< GameObject >();
    this.myRotation = 0.0;
    this.myScale = 1.0;
    this.myTranslation = new double[ 2 ];
    this.myTranslation[ 0 ] = 0.0;
    this.myTranslation[ 1 ] = 0.0;
    amShowing = true;
    
    GameObject.ALL_OBJECTS.add( this );
  }
  
  /**
   * parent must be non-null. The new object joins the parent's children right away.
   */
  public GameObject( GameObject parent ){
    this.myParent = parent;
    this.myChildren = new ArrayList< GameObject >();
    parent.myChildren.add( this );
    this.myRotation = 0.0;
    this.myScale = 1.0;
    this.myTranslation = new double[ 2 ];
    this.myTranslation[ 0 ] = 0.0;
    this.myTranslation[ 1 ] = 0.0;
    amShowing = true;
    
    GameObject.ALL_OBJECTS.add( this );
  }
  
  /**
   * Iterates over a copy, because each child's destroy removes it from myChildren and would
   * otherwise break the loop.
   */
  public void destroy(){
    List< GameObject > childrenList = new ArrayList< GameObject >( this.myChildren );
    for( GameObject child : childrenList ){
      child.destroy();
    }
    
    if( this.myParent != null ){
      this.myParent.myChildren.remove( this );
    }
    GameObject.ALL_OBJECTS.remove( this );
  }


  
  public GameObject getParent(){
    return this.myParent;
  }

  /**
   * Returns the live list, so changes to it affect drawing and updates.
   */
  public List< GameObject > getChildren(){
    return this.myChildren;
  }

  public double getRotation(){
    return this.myRotation;
  }

  public void setRotation( double rotation ){
    this.myRotation = MathUtil.normaliseAngle( rotation );
  }

  public void rotate( double angle ){
    this.myRotation += angle;
    this.myRotation = MathUtil.normaliseAngle( this.myRotation );
  }

  public double getScale(){
    return this.myScale;
  }
  
  public void setScale( double scale ){
    this.myScale = scale;
  }

  /**
   * Multiplies the current scale, whereas setScale replaces it.
   */
  public void scale( double factor ){
    this.myScale *= factor;
  }

  /**
   * Returns a copy, so changing it does not move the object.
   */
  public double[] getPosition(){
    double[] t = new double[ 2 ];
    t[ 0 ] = this.myTranslation[ 0 ];
    t[ 1 ] = this.myTranslation[ 1 ];
    return t;
  }

  public void setPosition( double x, double y ){
    this.myTranslation[ 0 ] = x;
    this.myTranslation[ 1 ] = y;
  }
  
  public void translate( double dx, double dy ){
    this.myTranslation[ 0 ] += dx;
    this.myTranslation[ 1 ] += dy;
  }

  public boolean isShowing(){
    return this.amShowing;
  }
  
  public void show( boolean showing ){
    this.amShowing = showing;
  }
  
  public void update( double dt ){
    // Does nothing. Intended to be used in the child
    // classes to update gameplay.
  }

  public void drawSelf( GL2 gl ){
    // Does nothing. Intended to be overridden in child classes.
  }
  
  public void draw( GL2 gl ){
    
    // Hiding an object also hides its whole subtree.
    if( !this.amShowing ){
      return;
    }
    
    gl.glMatrixMode( GL2.GL_MODELVIEW );
    // Push and pop keep this object's transform from reaching its siblings.
    gl.glPushMatrix();
    
    // The order matters.
    gl.glTranslated( this.myTranslation[ 0 ], this.myTranslation[ 1 ], 0.0 );
    // Vertices are scaled, then rotated, then moved, so the object turns about its own origin.
    gl.glRotated( this.myRotation, 0.0, 0.0, 1.0 );
    gl.glScaled( this.myScale, this.myScale, 1.0 );
    
    // Draw ourselves first beneath our kids
    this.drawSelf( gl );
    
    // then draw all of our kids.
    for( GameObject child : this.myChildren ){
      child.draw( gl );
    }
    
    gl.glPopMatrix();
  }
  
  /**
   * Applies the parent's global translate, rotate and scale to our local translation, recursing up
   * to the root.
   */
  public double[] getGlobalPosition(){
    double[] p = new double[ 2 ];
    
    if( this.myParent != null ){
      double[][] parentTmat = MathUtil.translationMatrix( this.myParent.getGlobalPosition() );
      double[][] parentSmat = MathUtil.scaleMatrix( this.myParent.getGlobalScale() );
      double[][] parentRmat = MathUtil.rotationMatrix( this.myParent.getGlobalRotation() );
      
      double[][] parentTRmat = MathUtil.multiply( parentTmat, parentRmat );
      double[][] parentTRSmat = MathUtil.multiply( parentTRmat, parentSmat );
      
      double[][] myTmat = MathUtil.translationMatrix( this.myTranslation );
      double[][] resultMat = MathUtil.multiply( parentTRSmat, myTmat );
      
      p[ 0 ] = resultMat[ 0 ][ 2 ];
      p[ 1 ] = resultMat[ 1 ][ 2 ];
    }
    else{
      // With no parent this returns the internal array itself, not a copy.
      p = this.myTranslation;
    }
    
    return p;
  }
  
  public double getGlobalRotation(){
    double totalRot;
    if( this.myParent != null ){
      totalRot = this.myRotation + this.myParent.getGlobalRotation();
    }
    else{
      totalRot = this.myRotation;
    }
    return MathUtil.normaliseAngle( totalRot );
  }
  
  public double getGlobalScale(){
    double totalScale;
    if( this.myParent != null ){
      totalScale = this.myScale * this.myParent.getGlobalScale();
    }
    else{
      totalScale = this.myScale;
    }
    return totalScale;
  }
  
  /**
   * Re-parents while keeping global position, rotation and scale unchanged. Both the current and
   * the new parent must be non-null.
   */
  public void setParent( GameObject parent ){
    
    // Calculate our global attributes first
    double[] oldGtrans = this.getGlobalPosition();
    // These must be read before the parent changes.
    double oldGscale = this.getGlobalScale();
    double oldGRot = this.getGlobalRotation();
  
    // Now set the new parent to our parent
    this.myParent.myChildren.remove( this );
    this.myParent = parent;
    this.myParent.myChildren.add( this );
   
    // After setting the parent, calculate the new global attributes
    double newGscale = this.getGlobalScale();
    double newGRot = this.getGlobalRotation();
    
    // We want to calculate how we have to alter ourselves to preserve our global scale & rotation now that our parent has changed.
    double dr = oldGRot - newGRot;
    this.myRotation += dr;
    this.myRotation = MathUtil.normaliseAngle( this.myRotation );
    
    // Example: old global scale 2 under a new parent of global scale 4 gives a local scale of 0.5.
    double ds = oldGscale / newGscale;
    this.myScale *= ds;
    
    // Getting the translation is a little bit more complicated than the rotation & scale.
    
    // First, inversely scale the old global position by our parent's global scale.
    // Then, inversely rotate that by our parent's global rotation.
    // Finally, inversely translate that by our parent's global position.
    // That gives us our local position in terms of our parent's global transformations
  
    // Calculate the inverse scale matrix
    double[][] scaleMatI = MathUtil.inverseScaleMatrix( this.myParent.getGlobalScale() );
    // Calculate the inverse rotation matrix
    double[][] rotMatI = MathUtil.inverseRotationMatrix( this.myParent.getGlobalRotation() );
    // Calculate the inverse translation matrix
    double[][] tranMatI = MathUtil.inverseTranslationMatrix( this.myParent.getGlobalPosition() );
  
    // Smash the inverse scale and inverse rotation matrices together
    double[][] srMatI = MathUtil.multiply( scaleMatI , rotMatI );
    // Smash that stuff together with the inverse translation matrix
    double[][] srtMatI = MathUtil.multiply( srMatI , tranMatI );
        
    // The old global position is represented by a 3 x 3 matrix whose first column holds x, y and 1.
    // The other values are all 0.
    
    double[][] worldPos =       { { oldGtrans[0], 0, 0 } ,
                                  { oldGtrans[1], 0, 0 } ,
                                  { 1           , 0, 0 } };
    // Once multiplied, these are the new local positions.
    double[][] localPos = MathUtil.multiply( srtMatI , worldPos );
  
    // Example: parent at (1,0), scale 2, rotation 0, old global (3,0): local becomes (1,0).
    this.myTranslation[ 0 ] = localPos[ 0 ][ 0 ];
    this.myTranslation[ 1 ] = localPos[ 1 ][ 0 ];
  }
  
  /**
   * Defaults to the exact test unless a subclass overrides it.
   */
  public boolean containsPointSelfOptimised( double[] p ){
    return containsPointSelf(p);
  }
  
  public boolean containsPointOptimised( double[] p ){
    boolean result = false;
    
    // Every child is checked even after a hit.
    for( GameObject child : myChildren ){
      if( child.containsPointOptimised(p) ){
        result = true;
      }
    }

    if( !result && !this.containsPointSelfOptimised(p) ){
      return false;
    }
    return true;
  }
  
  public boolean containsPointSelf( double[] p ){
    return false;
  }
  
  public boolean containsPoint( double[] p ){
    boolean result = false;
    
    for( GameObject child : myChildren ){
      if( child.containsPoint(p) ){
        result = true;
      }
    }

    if( !result && !this.containsPointSelf(p) ){
      return false;
    }
    return true;
  }
  
  public boolean isDecendant( GameObject o ){
    GameObject parent = this.getParent();
    // Stops at ROOT, so ROOT never counts as an ancestor.
    while( parent != GameObject.ROOT && parent != null ){
      if( parent == o ){
        return true;
      }
      else{
        parent = parent.getParent();
      }
    }
    return false;
  }
  
  /**
   * Example: object at (1,1), scale 2, rotation 0 maps local (0.5,0) to (2,1).
   */
  public double[] convertToGlobal( double[] unconvertedPoint ){
    double[][] tMat = MathUtil.translationMatrix( this.getGlobalPosition() );
    double[][] rMat = MathUtil.rotationMatrix( this.getGlobalRotation() );
    double[][] sMat = MathUtil.scaleMatrix( this.getGlobalScale() );
    
    double[][] trMat = MathUtil.multiply( tMat , rMat );
    double[][] trsMat = MathUtil.multiply( trMat , sMat );
    
    double[][] pointMat = new double[][]{   {unconvertedPoint[ 0 ] , 0 , 0},
                                            {unconvertedPoint[ 1 ] , 0 , 0},
                                            { 1                    , 0 , 0} };
    
    double[][] conversion = MathUtil.multiply( trsMat , pointMat );
    double[] result = new double[]{ conversion[ 0 ][ 0 ], conversion [ 1 ][ 0 ] };
    
    return result;
  }

}
