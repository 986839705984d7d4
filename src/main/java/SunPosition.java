/**
 * Sun coordinates; only sunAzimuth is documented as radians.
 */
public final class SunPosition {
    public double sunAzimuth;        // in radians
    public double sunLatitude;
    public double sunDeclination;
    public double equationOfTime;
    public double hourAngle;
    public double distance;


}
