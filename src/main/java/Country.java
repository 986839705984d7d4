/**
 * A country of the tables: its towns are firstCity to cityEnd (exclusive), dst is the hours added
 * in summer (0 for none), convention indexes the conventions table.
 */
public final class Country {
    public String name;
    /**
     * Hours east of UT outside summer time.
     */
    public int timeZone;
    public int dst;
    public int firstCity;
    public int cityEnd;
    /**
     * Index into ConfigDefaults.customPrayers.
     */
    public int convention;

    public Country(String name, int timeZone, int dst, int firstCity, int cityEnd, int convention) {
        this.name = name;
        this.timeZone = timeZone;
        this.dst = dst;
        this.firstCity = firstCity;
        this.cityEnd = cityEnd;
        this.convention = convention;
    }
}
