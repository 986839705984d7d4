/**
 * A calendar date with the UT time of day in hours.
 */
public final class DateInfo {
    public int day;
    public int month;
    public int year;
    public double universalTime;


}
