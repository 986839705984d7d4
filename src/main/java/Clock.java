/**
 * The time of day shown under the prayer times.
 */
public final class Clock {
    /**
     * Set by ConfigDefaults.updateClock in the device's default time zone; hour runs 0 to 23.
     */
    public int hour;
    public int minute;
    public int second;
}
