/**
 * Plain holder of a town name with integer time zone, DST and three minute values.
 */
public final class TownSettings {
    public String townName;
    public int timeZone;
    public int dst;
    public int sunriseMinutes;
    public int zuhrMinutes;
    public int asrMinutes;

}
