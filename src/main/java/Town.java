/**
 * A town of the tables: degrees, north and east positive.
 */
public final class Town {
    public String name;
    public double latitude;
    public double longitude;
    /**
     * Set by loadSettings from the country ranges. A new Town has 0, the user-defined country.
     */
    public int countryIndex;

    public Town(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
