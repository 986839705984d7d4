/*
 * Stand-in for the phone's calendar (JSR-75 PIM): the list of events, kept in memory.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class EventList {
    final Vector events = new Vector();

    /** The events whose START lies in [startDate, endDate], as a copy so removeEvent is safe meanwhile. */
    public Enumeration items(int searchType, long startDate, long endDate, boolean initialEventOnly) throws PIMException {
        // Ignores searchType and initialEventOnly, unlike JSR-75.
        Vector found = new Vector();
        for (int i = 0; i < events.size(); i++) {
            Event event = (Event) events.elementAt(i);
            long start = event.getDate(Event.START, 0);
            if (start >= startDate && start <= endDate) {
                found.addElement(event);
            }
        }
        return found.elements();
    }

    public boolean isSupportedField(int field) {
        return field == Event.SUMMARY || field == Event.START || field == Event.ALARM;
    }

    public Event createEvent() {
        return new Event(this);
    }

    public void removeEvent(Event event) throws PIMException {
        if (!events.removeElement(event)) {
            throw new PIMException("event not in the list");
        }
    }

    public void close() throws PIMException {
    }
}
