/*
 * Checks the calculator end to end through its public fields: each test calls loadSettings, then
 * compute sets selectedTown and the date by hand and calls applySettings, so the date in use is
 * not today. Prayer times are compared with reference times within two minutes, and option changes
 * within 1e-9 of the times they shift. towns is static, so a test that replaces towns[0] changes
 * it for later tests too; those that use town 0 set it first.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the times rest on. Reference times worked out independently (the npm package adhan)
 * for Paris with 12° twilight angles.
 */
public class ConfigDefaultsTest {
	private static final double MINUTE = 1 / 60d;

	private ConfigDefaults calculator = new ConfigDefaults(null);

	/**
	 * Writing date directly and calling applySettings skips resetDate, so the given day is the one
	 * computed.
	 */
	private void compute(int town, int year, int month, int day) {
		calculator.selectedTown = town;
		calculator.date.year = year;
		calculator.date.month = month;
		calculator.date.day = day;
		calculator.applySettings();
	}

	private void assertTimes(double[] expected, double tolerance) {
		PrayerAdjustments t = calculator.times;
		// The order of every expected array: Fajr, Chourouk, Zuhr, Asr, Maghrib, Isha.
		double[] actual = { t.fajr, t.chourouk, t.zuhr, t.asr, t.maghrib, t.isha };
		for (int i = 0; i < 6; i++) {
			assertEquals("time " + i, expected[i], actual[i], tolerance);
		}
	}

	@Test
	public void parisAgreesWithReferenceTimesInSummerAndWinter() {
		calculator.loadSettings();
		compute(276, 2026, 6, 21);
		assertEquals(2, calculator.timeZone);
		assertTimes(new double[] { 4.0592, 5.7825, 13.8736, 18.1631, 21.9647, 23.6883 }, 2 * MINUTE);
		compute(276, 2026, 12, 12);
		assertEquals(1, calculator.timeZone);
		assertTimes(new double[] { 7.2889, 8.5786, 12.7381, 14.6036, 16.8953, 18.1847 }, 2 * MINUTE);
	}

	@Test
	public void userDefinedOptionsAsrHanafiFixedZuhrIshaAfterMaghribAndAdjustments() {
		calculator.loadSettings();
		ConfigDefaults.towns[0] = new Town("Paris", 48.8534, 2.3488);
		Convention custom = calculator.customPrayers[0];
		custom.fajrTwilight = 12;
		custom.ishaTwilight = 12;
		custom.asrMethod = 0;
		// Hanafi moves only Asr, from 14.6036 to 15.1425 on this day.
		compute(0, 2026, 12, 12);
		assertTimes(new double[] { 7.2889, 8.5786, 12.7381, 15.1425, 16.8953, 18.1847 }, 2 * MINUTE);

		double[] before = { calculator.times.fajr, calculator.times.chourouk, calculator.times.asr, calculator.times.maghrib };
		custom.fixedZuhr = 1;
		custom.zuhrTime = 13.5;
		custom.ishaAfterMaghrib = 1;
		custom.ishaPlusMin = 90;
		custom.adjustments.fajr = 3;
		custom.adjustments.zuhr = -2;
		custom.adjustments.isha = 1;
		// Called directly so town and date stay as they were; Isha is expected 90 minutes after
		// Maghrib plus its 1-minute adjustment.
		calculator.computePrayerTimes();
		assertTimes(new double[] { before[0] + 3 * MINUTE, before[1], 13.5 - 2 * MINUTE, before[2], before[3],
				before[3] + 91 * MINUTE }, 1e-9);
	}

	@Test
	public void summerTimeRunsFromTheLastSundayOfMarchToTheLastSundayOfOctober() {
		calculator.loadSettings();
		// Each row is year, month, day and the expected Paris zone.
		int[][] days = { { 2026, 3, 28, 1 }, { 2026, 3, 29, 2 }, { 2026, 10, 24, 2 }, { 2026, 10, 25, 1 },
				{ 2027, 3, 27, 1 }, { 2027, 3, 28, 2 }, { 2027, 10, 30, 2 }, { 2027, 10, 31, 1 } };
		for (int i = 0; i < days.length; i++) {
			compute(276, days[i][0], days[i][1], days[i][2]);
			assertEquals(days[i][3], calculator.timeZone);
			assertEquals(days[i][3] == 2, calculator.dstActive);
		}
		// Algeria keeps its time all year.
		compute(1, 2026, 7, 1);
		assertEquals(1, calculator.timeZone);
		assertFalse(calculator.dstActive);
	}

	@Test
	public void weekdayAsTheCanvasesAskForIt() {
		calculator.loadSettings();
		int[][] days = { { 2000, 1, 1, 6 }, { 2024, 2, 29, 4 }, { 2026, 12, 13, 0 }, { 1999, 12, 31, 5 } };
		for (int i = 0; i < days.length; i++) {
			compute(276, days[i][0], days[i][1], days[i][2]);
			assertEquals(days[i][3], ConfigDefaults.dayOfWeek(calculator.julianCentury + (calculator.timeZone + 12) / 24d / 36525d));
		}
		// A time zone west of Greenwich keeps the same day.
		calculator.countries[0].timeZone = -8;
		compute(0, 2026, 12, 12);
		assertEquals("Samedi", calculator.dayNames[ConfigDefaults.dayOfWeek(calculator.julianCentury + (calculator.timeZone + 12) / 24d / 36525d)]);
	}

	@Test
	public void qiblaBearingClockwiseFromNorth() {
		calculator.loadSettings();
		compute(276, 2026, 12, 12);
		calculator.updateQibla();
		assertEquals(119.156, Math.toDegrees(calculator.qiblaAngle), 0.1);
		assertEquals("119°", ConfigDefaults.formatAngle(calculator.qiblaAngle));
		ConfigDefaults.towns[0] = new Town("Jakarta", -6.2146, 106.8451);
		compute(0, 2026, 12, 12);
		calculator.updateQibla();
		assertEquals("295°", ConfigDefaults.formatAngle(calculator.qiblaAngle));
	}

	@Test
	public void timesShowToTheNearestMinuteWithinTheDay() {
		assertEquals("07:05", ConfigDefaults.formatTime(7 + 4.6 / 60));
		assertEquals("00:00", ConfigDefaults.formatTime(23.999));
		assertEquals("23:30", ConfigDefaults.formatTime(-0.5));
		assertEquals("01:15", ConfigDefaults.formatTime(25.25));
	}
}
