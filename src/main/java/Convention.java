/**
 * A calculation convention: angles in degrees; flag0 1 = Asr Shafi (else Hanafi), flag1 1 = Zuhr
 * fixed at zuhrFixed hours, flag2 1 = Isha is Maghrib + ishaPlusMin minutes.
 */
public final class Convention {
    public String name;
    public double sunriseAngle;
    public double fajrTwilight;
    public double ishaTwilight;
    public int flag0;
    public int flag1;
    public int flag2;
    public double zuhrFixed;
    public int ishaPlusMin;
    public PrayerAdjustments adjustments = new PrayerAdjustments();

    public Convention(String name, double fajrTwilight, double ishaTwilight) {
        this.name = name;
        this.sunriseAngle = 0.833;
        this.fajrTwilight = fajrTwilight;
        this.ishaTwilight = ishaTwilight;
        this.flag0 = 1;
    }
}
