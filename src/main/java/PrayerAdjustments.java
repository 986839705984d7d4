/**
 * Plain holder for six public adjustment values, one per displayed time.
 */
public final class PrayerAdjustments {
    public double fajr;
    public double chourouk;
    public double zuhr;
    public double asr;
    public double maghrib;
    public double isha;
}
