/*
 * Checks the app right after start on the shared MIDlet. The first run saves record 1 with town
 * 276 and shows that town's times for today in order from Fajr to Isha. Its clock's second changes
 * within 1.1 s, also after a pause and resume. A day moved off today by hand gets today's times
 * back at the next tick, and refresh returns to today unless addingEvents is set.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void firstRunStoresRecord1AndShowsTodaysTimesOfTown276WithATickingClock() throws Exception {
		SalatTimeMidlet midlet = Phone.start();
		ConfigDefaults calculator = midlet.mainCanvas.calculator;
		assertTrue(Phone.shows(midlet.mainCanvas));
		assertEquals(276, calculator.cityIndex);
		assertEquals("France", calculator.countryName);
		assertEquals("Paris", calculator.cityName);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), calculator.date.day);
		// Calendar months count from 0 and the calculator's from 1.
		assertEquals(now.get(Calendar.MONTH) + 1, calculator.date.month);
		assertEquals(now.get(Calendar.YEAR), calculator.date.year);
		assertTrue(calculator.times.fajr < calculator.times.chourouk && calculator.times.chourouk < calculator.times.zuhr
				&& calculator.times.zuhr < calculator.times.asr && calculator.times.asr < calculator.times.maghrib
				&& calculator.times.maghrib < calculator.times.isha);

		RecordStore store = RecordStore.openRecordStore("myDBSalatTime", false);
		assertEquals(1, store.getNumRecords());
		assertEquals(276, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
		store.closeRecordStore();

		// A little over a second later the clock's second must differ, which shows its timer runs.
		int second = calculator.clock.second;
		Thread.sleep(1100);
		assertTrue(second != calculator.clock.second);
	}

	@Test
	public void aPauseAndResumeKeepsTheClockTicking() throws Exception {
		SalatTimeMidlet midlet = Phone.start();
		MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
		phone.pauseApp();
		phone.startApp();
		int second = midlet.mainCanvas.calculator.clock.second;
		Thread.sleep(1100);
		assertTrue(second != midlet.mainCanvas.calculator.clock.second);
	}

	@Test
	public void theDayChangingBringsTodaysTimesByThemselves() throws Exception {
		ConfigDefaults calculator = Phone.start().mainCanvas.calculator;
		double fajr = calculator.times.fajr;
		int day = calculator.date.day;
		// Moves the day off today, to 2 when today is the first, and zeroes Fajr. One tick later
		// both must be today's again.
		calculator.date.day = day == 1 ? 2 : day - 1;
		calculator.times.fajr = 0;
		Thread.sleep(1100);
		assertEquals(day, calculator.date.day);
		assertEquals(fajr, calculator.times.fajr, 1e-9);
	}

	@Test
	public void refreshPutsTheCalculatorBackOnTodayExceptWhileEventsAreAdded() throws Exception {
		SalatTimeMidlet midlet = Phone.start();
		ConfigDefaults calculator = midlet.mainCanvas.calculator;
		double fajr = calculator.times.fajr;
		// While addingEvents is true, refresh leaves the year-2000 date in place. Once it is
		// false, refresh brings back today's year and Fajr.
		midlet.mainCanvas.addingEvents = true;
		calculator.date.year = 2000;
		calculator.computePrayerTimes();
		Phone.press("refreshCommand");
		assertEquals(2000, calculator.date.year);

		midlet.mainCanvas.addingEvents = false;
		Phone.press("refreshCommand");
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), calculator.date.year);
		assertEquals(fajr, calculator.times.fajr, 1e-9);
	}
}
