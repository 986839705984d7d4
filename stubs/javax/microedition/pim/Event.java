/*
 * Stand-in for the phone's calendar (JSR-75 PIM): one event, its fields kept by field number.
 */
package javax.microedition.pim;

import java.util.Hashtable;

public class Event {
    public static final int SUMMARY = 1;
    public static final int START = 2;
    public static final int ALARM = 3;

    private final EventList list;
    private final Hashtable fields = new Hashtable();

    Event(EventList list) {
        this.list = list;
    }

    public void addString(int field, int attributes, String value) {
        fields.put(new Integer(field), value);
    }

    public void addDate(int field, int attributes, long value) {
        fields.put(new Integer(field), new Long(value));
    }

    public void addInt(int field, int attributes, int value) {
        fields.put(new Integer(field), new Integer(value));
    }

    public String getString(int field, int index) {
        return (String) fields.get(new Integer(field));
    }

    public long getDate(int field, int index) {
        return ((Long) fields.get(new Integer(field))).longValue();
    }

    /** Stores the event in its list. */
    public void commit() throws PIMException {
        if (!list.events.contains(this)) {
            list.events.addElement(this);
        }
    }
}
