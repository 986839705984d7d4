/**
 * A calculation convention: angles in degrees; asrMethod 1 = Asr Shafi (else Hanafi), fixedZuhr 1 =
 * Zuhr fixed at zuhrTime hours, ishaAfterMaghrib 1 = Isha is Maghrib + ishaPlusMin minutes.
 */
public final class Convention {
    public String name;
    /**
     * Degrees below the horizon at sunrise and sunset; 0.833 unless changed.
     */
    public double sunriseAngle;
    public double fajrTwilight;
    public double ishaTwilight;
    public int asrMethod;
    public int fixedZuhr;
    public int ishaAfterMaghrib;
    public double zuhrTime;
    public int ishaPlusMin;
    /**
     * Minutes added to each computed time, zero by default. Each convention has its own.
     */
    public PrayerAdjustments adjustments = new PrayerAdjustments();

    public Convention(String name, double fajrTwilight, double ishaTwilight) {
        this.name = name;
        this.sunriseAngle = 0.833;
        this.fajrTwilight = fajrTwilight;
        this.ishaTwilight = ishaTwilight;
        // Shafi by default. fixedZuhr, ishaAfterMaghrib, zuhrTime and ishaPlusMin start at 0, so
        // both options are off.
        this.asrMethod = 1;
    }
}
