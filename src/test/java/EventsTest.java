import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class EventsTest {
	/**
	 * Commits an event with only a summary and a start, and no alarm field.
	 */
	private static Event add(EventList list, String summary, long start) throws Exception {
		Event event = list.createEvent();
		event.addString(Event.SUMMARY, 0, summary);
		event.addDate(Event.START, 0, start);
		event.commit();
		return event;
	}

	/** Counts the events by summary after checking each "Salat" one against its own day's times. */
	private static Hashtable check(EventList list, int town) throws Exception {
		Hashtable counts = new Hashtable();
		// The widest range takes in every event of the list, including those the generated range
		// does not cover.
		for (Enumeration e = list.items(0, Long.MIN_VALUE, Long.MAX_VALUE, true); e.hasMoreElements();) {
			Event event = (Event) e.nextElement();
			// An event without a summary is counted under "(none)", because getString throws for
			// it.
			String summary = "(none)";
			try {
				summary = event.getString(Event.SUMMARY, 0);
			} catch (IndexOutOfBoundsException untitled) {
			}
			Integer count = (Integer) counts.get(summary);
			counts.put(summary, new Integer(count == null ? 1 : count.intValue() + 1));
			if (summary.startsWith("Salat ")) {
				Date start = new Date(event.getDate(Event.START, 0));
				Calendar day = Calendar.getInstance();
				day.setTime(start);
				// A fresh calculator for this town and the event's own day gives the times the
				// event must match.
				ConfigDefaults reference = new ConfigDefaults(null);
				reference.loadSettings();
				reference.selectedTown = town;
				reference.date.year = day.get(Calendar.YEAR);
				// Calendar months count from 0, while the calculator's months count from 1.
				reference.date.month = day.get(Calendar.MONTH) + 1;
				reference.date.day = day.get(Calendar.DAY_OF_MONTH);
				reference.applySettings();
				boolean fajr = summary.equals("Salat Fajr");
				// Alarms are in seconds: the form's 10 and 5 minutes give 600 and 300. Only Fajr
				// and Isha are selected, so any other name is checked as Isha.
				assertEquals(SalatTimeMidlet.toEventTime(fajr ? reference.times.fajr : reference.times.isha, start), start.getTime());
				assertEquals(new Integer(fajr ? 600 : 300), ((Hashtable) Phone.get(event, "fields")).get(new Integer(Event.ALARM)));
			}
		}
		return counts;
	}

	@Test
	public void generateWritesEachDaysPrayersOnceAndSavesTheChoices() throws Exception {
		SalatTimeMidlet midlet = Phone.start();
		ConfigDefaults calculator = midlet.mainCanvas.calculator;
		// Kept so the end of the test can show that generating leaves the calculator on today.
		double todaysIsha = calculator.times.isha;
		EventConfigForm form = (EventConfigForm) Phone.get(midlet, "eventForm");
		EventList list = (EventList) PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
		long now = System.currentTimeMillis();
		// An event with no summary, walked first, leaves the other events of the range to their rules.
		Event untitled = list.createEvent();
		untitled.addDate(Event.START, 0, now);
		untitled.commit();
		add(list, "Salat Fajr", now);
		add(list, "Dentiste", now);

		Phone.press("eventsCommand");
		assertTrue(Phone.shows(form));
		assertEquals("0", form.fajrAlarm.getString());
		// The end date at midnight, as the form's date field holds it: ten days from today on.
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.add(Calendar.DAY_OF_MONTH, 10);
		form.endDate.setDate(end.getTime());
		// The start a week back at noon, with a time of day as the form's own default has: every
		// day of the range, its first included, gets its events.
		form.startDate.setDate(new Date(end.getTime().getTime() - 33 * 43200000L));
		// The first and last of the five prayers: Fajr and Isha.
		form.prayerChoice.setSelectedFlags(new boolean[] { true, false, false, false, true });
		form.fajrAlarm.setString("10");
		form.ishaAlarm.setString("5");
		// A second Generate over the same range must leave every count as it was, with no
		// duplicates.
		for (int round = 0; round < 2; round++) {
			Phone.press("generateCommand");
			Hashtable counts = check(list, 276);
			assertEquals(new Integer(17), counts.get("Salat Fajr"));
			assertEquals(new Integer(17), counts.get("Salat Isha"));
			assertEquals(new Integer(1), counts.get("Dentiste"));
			assertEquals(new Integer(1), counts.get("(none)"));
			assertEquals(4, counts.size());
		}
		// A range that starts after today gets its days' events too.
		form.startDate.setDate(end.getTime());
		end.add(Calendar.DAY_OF_MONTH, 3);
		form.endDate.setDate(end.getTime());
		Phone.press("generateCommand");
		// From midnight of day +10 to midnight of day +13 adds days 10, 11 and 12: 17 + 3 = 20.
		assertEquals(new Integer(20), check(list, 276).get("Salat Isha"));
		assertFalse(midlet.mainCanvas.addingEvents);
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), calculator.date.day);
		assertEquals(todaysIsha, calculator.times.isha, 1e-9);

		RecordStore store = RecordStore.openRecordStore("myDBSalatTime", false);
		byte[] saved = store.getRecord(1);
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(saved));
		assertEquals(276, record.readInt());
		// Bit 0 is Fajr and bit 4 is Isha, matching the selected flags.
		assertEquals(1 | 16, record.readInt());
		// The record ends in five ints: the alarm minutes, Fajr's first and Isha's last. Skipping
		// 12 bytes passes the three in between.
		record = new DataInputStream(new ByteArrayInputStream(saved, saved.length - 20, 20));
		assertEquals(10, record.readInt());
		record.skip(12);
		assertEquals(5, record.readInt());

		// An empty minutes field stops Generate before anything is saved or written.
		form.prayerChoice.setSelectedFlags(new boolean[] { false, true, false, false, false });
		form.zuhrAlarm.setString("");
		try {
			Phone.press("generateCommand");
			fail();
		} catch (NumberFormatException expected) {
		}
		assertEquals(4, check(list, 276).size());
		assertArrayEquals(saved, store.getRecord(1));
		store.closeRecordStore();
	}
}
