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
        // Replaces any earlier value, unlike JSR-75, where addString adds another value.
        fields.put(new Integer(field), value);
    }

    public void addDate(int field, int attributes, long value) {
        fields.put(new Integer(field), new Long(value));
    }

    public void addInt(int field, int attributes, int value) {
        fields.put(new Integer(field), new Integer(value));
    }

    /** A field with no value has no index 0: IndexOutOfBoundsException, as on the phone. */
    public String getString(int field, int index) {
        return (String) value(field);
    }

    public long getDate(int field, int index) {
        return ((Long) value(field)).longValue();
    }

    private Object value(int field) {
        Object value = fields.get(new Integer(field));
        if (value == null) {
            throw new IndexOutOfBoundsException("no value in field " + field);
        }
        return value;
    }

    /** Stores the event in its list. */
    public void commit() throws PIMException {
        if (!list.events.contains(this)) {
            list.events.addElement(this);
        }
    }
}
