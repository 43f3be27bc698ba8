package LorleVo;

/**
 * Helpers for 2D homogeneous 3 x 3 matrices, row-major, applied to column vectors [x, y, 1].
 * Angles are in degrees, counter-clockwise, as glRotated takes them about z.
 */
public class MathUtil {

  /**
   * Brings an angle into one turn, from 0 up to but not including 360.
   */
  public static double normaliseAngle( double angle ){
    return ( ( angle % 360.0 ) + 360.0 ) % 360.0;
  }

  /**
   * Returns a x b.
   */
  public static double[][] multiply( double[][] a, double[][] b ){
    double[][] result = new double[ 3 ][ 3 ];
    for( int i = 0; i < 3; i++ ){
      for( int j = 0; j < 3; j++ ){
        for( int k = 0; k < 3; k++ ){
          result[ i ][ j ] += a[ i ][ k ] * b[ k ][ j ];
        }
      }
    }
    return result;
  }

  public static double[][] translationMatrix( double[] v ){
    return new double[][]{ { 1, 0, v[ 0 ] },
                           { 0, 1, v[ 1 ] },
                           { 0, 0, 1      } };
  }

  public static double[][] rotationMatrix( double angle ){
    double radians = Math.toRadians( angle );
    double cos = Math.cos( radians );
    double sin = Math.sin( radians );
    return new double[][]{ { cos, -sin, 0 },
                           { sin,  cos, 0 },
                           { 0  ,  0  , 1 } };
  }

  public static double[][] scaleMatrix( double scale ){
    return new double[][]{ { scale, 0    , 0 },
                           { 0    , scale, 0 },
                           { 0    , 0    , 1 } };
  }

  public static double[][] inverseTranslationMatrix( double[] v ){
    return translationMatrix( new double[]{ -v[ 0 ], -v[ 1 ] } );
  }

  public static double[][] inverseRotationMatrix( double angle ){
    return rotationMatrix( -angle );
  }

  public static double[][] inverseScaleMatrix( double scale ){
    return scaleMatrix( 1.0 / scale );
  }
}
