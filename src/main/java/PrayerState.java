/**
 * Plain holder of one date, place, time zone, method number, qibla angle and town name, with a
 * SunPosition created in the constructor.
 */
public final class PrayerState {
    public SunPosition position;

    public int day;
    public int month;
    public int year;
    public double latitude;
    public double longitude;
    public double timeZone;
    public int method;

    public double qiblaAngle;
    public String townName;

    public PrayerState() {
        this.position = new SunPosition();
    }
}
