/**
 * A calendar date with an hour offset.
 */
public final class DateInfo {
    public int day;
    public int month;
    public int year;
    public double utcOffset;


}
