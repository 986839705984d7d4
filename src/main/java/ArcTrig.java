/**
 * Gets the arctangent by shrinking the argument to a small range and evaluating a ratio of
 * polynomials there, then builds atan2, asin and acos from it. atan folds negative input by
 * symmetry, and atanReduced shifts larger inputs by pi/4 or pi/2. atanSeries evaluates the ratio
 * in x squared and multiplies it by x.
 */
public final class ArcTrig
{

  // coefficients of the rational approximation used on the reduced range
  private static double ATP[] ={
    16.15364129822302,
    268.42548195503974,
    1153.029351540485,
    1780.406316433197,
    896.7859740366387
  };
  private static double ATQ[] ={
    58.95697050844462,
    536.2653740312153,
    1666.7838148816338,
    2079.33497444541,
    896.7859740366387
  };

  private static double atanSeries(double x) {
    double z=x*x;
    double p=((((ATP[0]*z+ATP[1])*z+ATP[2])*z+ATP[3])*z+ATP[4]);
    double q=((((z+ATQ[0])*z+ATQ[1])*z+ATQ[2])*z+ATQ[3])*z+ATQ[4];
    return p/q*x;
  }

  private static double atanReduced(double x) {
    if (x < .41421356237309504880){
      return atanSeries(x);
    } else if (x > 2.414213562373095048802) {
      return Math.PI/2 - atanSeries(1/x);
    } else {
      return Math.PI/4 + atanSeries((x-1)/(x+1));
    }
  }

	public static double atan(double x)  {
    if (x > 0) return  atanReduced(x);
    else return -atanReduced(-x);
  }

	public static double atan2(double y, double x)  {
    // Treats x as zero when adding it leaves y unchanged, and returns pi/2 for y>=0 and -pi/2
    // otherwise.
    if (y+x==y) {
      if (y>=0) return Math.PI/2;
      return -Math.PI/2;
    }
    double r=atan(y/x);
    if (x<0) {
      if (r<=0) return r+Math.PI;
      return r-Math.PI;
    }
    return r;
  }

  public static double asin(double x) {
    int negate=0;
    if (x<0) {negate++;x=-x;}
    if (x>1.0) return Double.NaN;
    double r=Math.sqrt(1.0-x*x);
    // Near 1, r tends to 0 and x/r grows large, so the complementary form is used instead; x=1
    // gives pi/2-atan(0)=pi/2.
    if (x>.7) r=Math.PI/2-atan(r/x);
    else r=atan(x/r);
    if (negate>0) return -r;
    return r;
  }

  public static double acos(double x) {
    if (x>1 || x<-1) return Double.NaN;
    return Math.PI/2-asin(x);
  }

}
