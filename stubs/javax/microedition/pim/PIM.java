/*
 * Stand-in for the phone's calendar (JSR-75 PIM), which no served package provides: one event
 * list kept in memory for as long as the JVM runs. Only the members the app calls.
 */
package javax.microedition.pim;

public class PIM {
    public static final int EVENT_LIST = 2;
    public static final int READ_WRITE = 3;

    private static final PIM instance = new PIM();
    private final EventList events = new EventList();

    public static PIM getInstance() {
        return instance;
    }

    public EventList openPIMList(int listType, int mode) throws PIMException {
        // Ignores listType and mode, unlike JSR-75.
        return events;
    }
}
