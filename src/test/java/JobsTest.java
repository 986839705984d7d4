/*
 * Drives each main-menu command through Phone.press on the one shared MIDlet, then checks the
 * screen shown, the calculator's fields and record 1 of the settings store. Before each test the
 * calculator is put back on town 276 and recomputed, because earlier tests in the class may leave
 * another town. Expected times come from reference, a separate ConfigDefaults worked out for the
 * same town and date. The screens' paint methods are run into an off-screen image so their drawing
 * code is exercised too.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the main menu, each from its command as the phone sends it.
 */
public class JobsTest {
	/**
	 * Phone.start returns the same MIDlet each time in this JVM, so these fields point at state
	 * that all tests of the class share.
	 */
	private SalatTimeMidlet midlet;
	private ConfigDefaults calculator;

	@Before
	public void onParis() throws Exception {
		midlet = Phone.start();
		calculator = midlet.mainCanvas.calculator;
		// Town 276 is the one StartTest shows as Paris. applySettings recomputes the times for it.
		calculator.selectedTown = 276;
		calculator.applySettings();
	}

	/**
	 * Opens the store, reads record 1 and closes the store before returning. Its first int is the
	 * town, the second the alarm flags, then comes the UTF name of towns[0].
	 */
	private static DataInputStream record() throws Exception {
		RecordStore store = RecordStore.openRecordStore("myDBSalatTime", false);
		byte[] bytes = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(bytes));
	}

	/**
	 * A second calculator, built with null and loaded from the saved settings, then set to the
	 * town and date under test. The tests compare the app's times with its times.
	 */
	private static ConfigDefaults reference(int town, DateInfo date) {
		ConfigDefaults reference = new ConfigDefaults(null);
		reference.loadSettings();
		reference.selectedTown = town;
		reference.date = date;
		reference.applySettings();
		return reference;
	}

	/**
	 * Finds paint by reflection on the runtime class and calls it with the Graphics of a 176x208
	 * image, so the drawing runs without a screen. The test passes as long as paint throws
	 * nothing.
	 */
	private static void paint(Object canvas) throws Exception {
		canvas.getClass().getMethod("paint", javax.microedition.lcdui.Graphics.class).invoke(canvas,
				Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void configPicksACountryThenATownSavesItAndShowsItsTimes() throws Exception {
		LocationPickerCanvas picker = (LocationPickerCanvas) Phone.get(midlet, "locationPicker");
		Phone.press("configCommand");
		assertTrue(Phone.shows(picker));
		assertEquals(3, picker.selectedCountry);
		// Three -2 presses move the country and -5 opens its details. Back closes the details
		// without leaving the picker.
		picker.keyPressed(-2);
		picker.keyPressed(-2);
		picker.keyPressed(-2);
		picker.keyPressed(-5);
		assertTrue(picker.showDetails);
		paint(picker);
		Phone.press("backCommand");
		assertFalse(picker.showDetails);
		assertTrue(Phone.shows(picker));

		// Select goes to level 2, the country's towns. The picker starts on 406, and one -2 press
		// moves it to 407, the town confirmed below.
		Phone.press("selectCommand");
		assertEquals(2, picker.level);
		assertEquals(406, picker.selectedCity);
		picker.keyPressed(-2);
		picker.keyPressed(-5);
		paint(picker);
		Phone.press("cancelCommand");
		assertFalse(picker.showDetails);
		assertEquals(2, picker.level);
		Phone.press("confirmCommand");

		assertTrue(Phone.shows(midlet.mainCanvas));
		assertEquals("Tunisie, Sfax", calculator.countryName + ", " + calculator.cityName);
		assertEquals(1, calculator.timeZone);
		// Times match a fresh calculation for town 407 on the same date to within 1e-9 hours, and
		// the record now starts with 407.
		assertEquals(reference(407, calculator.date).times.isha, calculator.times.isha, 1e-9);
		assertEquals(407, record().readInt());
	}

	@Test
	public void pickerStopsAtTheEndsOfItsLists() throws Exception {
		LocationPickerCanvas picker = (LocationPickerCanvas) Phone.get(midlet, "locationPicker");
		Phone.press("configCommand");
		// At country 0, both a repeat and a press of -1 stay on 0. A repeat of -2 jumps five
		// countries, 0 to 5, and from 5 the next repeat and press both stop at 7, the last
		// country.
		picker.keyRepeated(-1);
		picker.keyPressed(-1);
		assertEquals(0, picker.selectedCountry);
		picker.keyRepeated(-2);
		assertEquals(5, picker.selectedCountry);
		picker.keyRepeated(-2);
		picker.keyPressed(-2);
		assertEquals(7, picker.selectedCountry);

		// Algeria's towns are 1 to 140: the stored town 276 is brought back to the last of them.
		picker.selectedCountry = 1;
		Phone.press("selectCommand");
		assertEquals(140, picker.selectedCity);
		picker.keyPressed(-2);
		picker.keyRepeated(-2);
		assertEquals(140, picker.selectedCity);
		// A repeat of -1 steps back five towns, 140 to 135. From town 3 it stops at 1 rather than
		// going to -2.
		picker.keyRepeated(-1);
		assertEquals(135, picker.selectedCity);
		picker.selectedCity = 3;
		picker.keyRepeated(-1);
		picker.keyPressed(-1);
		assertEquals(1, picker.selectedCity);
		// Cancel goes back one level to the countries, and back from there returns to the main
		// screen.
		Phone.press("cancelCommand");
		assertEquals(1, picker.level);
		Phone.press("backCommand");
		assertTrue(Phone.shows(midlet.mainCanvas));
	}

	@Test
	public void userDefSetAndUseShowsTimesComputedFromTheForm() throws Exception {
		ConfigForm form = (ConfigForm) Phone.get(midlet, "configForm");
		Phone.press("userDefCommand");
		assertTrue(Phone.shows(form));
		// The form opens on the fields of towns[0].
		assertEquals(ConfigDefaults.towns[0].name, form.townField.getString());
		assertEquals("" + ConfigDefaults.towns[0].latitude, form.latitudeField.getString());

		// Dakar with Senegal's angles, but Hanafi, Zuhr at 13:30, Isha 90 min after Maghrib, Fajr + 3 min.
		form.townField.setString("Dakar");
		form.timeZoneField.setString("0");
		form.dstField.setString("0");
		form.longitudeField.setString("-17.4441");
		form.latitudeField.setString("14.6937");
		form.fajrTwilightField.setString("18");
		form.ishaTwilightField.setString("17");
		// The three flags follow the comment above: Hanafi Asr, fixed Zuhr and Isha after Maghrib.
		form.methodChoice.setSelectedFlags(new boolean[] { false, true, true });
		form.zuhrFixeHourField.setString("13.5");
		form.ishaPlusMinField.setString("90");
		form.adjustFajrField.setString("3");
		Phone.press("setUseCommand");

		assertTrue(Phone.shows(midlet.mainCanvas));
		// Town 0 is the form's own entry, towns[0], so the name and time zone come from the form.
		assertEquals(0, calculator.selectedTown);
		assertEquals("Dakar", calculator.cityName);
		assertEquals(0, calculator.timeZone);
		ConfigDefaults senegal = reference(431, calculator.date);
		// 3 / 60d is 0.05 h, the three minutes of adjustFajrField. With 3 / 60 in ints it would be
		// 0.
		assertEquals(senegal.times.fajr + 3 / 60d, calculator.times.fajr, 1e-9);
		assertEquals(senegal.times.maghrib, calculator.times.maghrib, 1e-9);
		assertEquals(13.5, calculator.times.zuhr, 1e-9);
		// The Hanafi choice must put Asr more than 0.25 h, 15 minutes, after the reference town's
		// Asr.
		assertTrue(calculator.times.asr > senegal.times.asr + 0.25);
		assertEquals(calculator.times.maghrib + 1.5, calculator.times.isha, 1e-9);
		DataInputStream saved = record();
		assertEquals(0, saved.readInt());
		// Skips the alarm-flags int to reach the saved town name.
		saved.readInt();
		assertEquals("Dakar", saved.readUTF());
	}

	@Test
	public void userDefSetKeepsTheTownAndABadFieldSavesNothing() throws Exception {
		ConfigForm form = (ConfigForm) Phone.get(midlet, "configForm");
		// Saves first, so record 1 holds town 276 before the form is used.
		midlet.saveSettings();
		Phone.press("userDefCommand");
		form.townField.setString("Chez moi");
		// setCommand saves the form but keeps the calculator on town 276. The shown name stays
		// Paris while the record's name changes.
		Phone.press("setCommand");
		assertEquals("Paris", calculator.cityName);
		DataInputStream saved = record();
		assertEquals(276, saved.readInt());
		saved.readInt();
		assertEquals("Chez moi", saved.readUTF());

		String[] commands = { "setCommand", "setUseCommand" };
		for (int i = 0; i < commands.length; i++) {
			Phone.press("userDefCommand");
			form.townField.setString("Ailleurs");
			// An empty and a lone "-" latitude both fail to parse. The NumberFormatException
			// passes out of press, and the record and town must stay as they were.
			form.latitudeField.setString(i == 0 ? "" : "-");
			try {
				Phone.press(commands[i]);
				fail(commands[i]);
			} catch (NumberFormatException expected) {
			}
			saved = record();
			assertEquals(276, saved.readInt());
			saved.readInt();
			assertEquals("Chez moi", saved.readUTF());
			assertEquals(276, calculator.selectedTown);
		}
	}

	@Test
	public void exploreShowsTheChosenDateAndResetBringsTodayBack() throws Exception {
		DateExplorerForm explorer = (DateExplorerForm) Phone.get(midlet, "dateExplorer");
		// getCommands is not public in Displayable, so it is reached by reflection. It returns the
		// commands added to the canvas as a Vector.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Phone.press("exploreCommand");
		assertTrue(Phone.shows(explorer));
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.JUNE, 21, 12, 0, 0);
		explorer.dateChooser.setDate(day.getTime());
		Phone.press("computeCommand");

		assertTrue(Phone.shows(midlet.mainCanvas));
		assertTrue(midlet.mainCanvas.exploring);
		assertEquals(21, calculator.date.day);
		assertEquals(6, calculator.date.month);
		assertTrue(calculator.dstActive);
		// The day index comes from julianCentury shifted by timeZone + 12 hours, turned into
		// centuries by /24 (hours per day) and /36525 (days per century). dayNames maps the index
		// to a name.
		assertEquals("Dimanche", calculator.dayNames[ConfigDefaults.dayOfWeek(calculator.julianCentury + (calculator.timeZone + 12) / 24d / 36525d)]);
		// Fajr in hours: 4.0592 h is about 4:03.5, checked to within two minutes.
		assertEquals(4.0592, calculator.times.fajr, 2 / 60d);
		Vector shown = (Vector) commands.invoke(midlet.mainCanvas);
		// While exploring, the canvas offers reset in place of refresh.
		assertTrue(shown.contains(Phone.get(midlet, "resetCommand")));
		assertFalse(shown.contains(Phone.get(midlet, "refreshCommand")));
		paint(midlet.mainCanvas);

		Phone.press("resetCommand");
		assertFalse(midlet.mainCanvas.exploring);
		// Calendar months count from 0 and the calculator's from 1, hence the + 1 below.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), calculator.date.day);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, calculator.date.month);
		shown = (Vector) commands.invoke(midlet.mainCanvas);
		assertFalse(shown.contains(Phone.get(midlet, "resetCommand")));
		assertTrue(shown.contains(Phone.get(midlet, "refreshCommand")));
	}

	@Test
	public void quiblaShowsTheSunNowAndTheKaabaFromTheTown() throws Exception {
		Phone.press("qiblaCommand");
		assertTrue(Phone.shows(Phone.get(midlet, "compassCanvas")));
		// qiblaAngle is in radians. Converted to degrees, it must be within 0.1 of 119.16 for this
		// town.
		assertEquals(119.16, Math.toDegrees(calculator.qiblaAngle), 0.1);
		double bearing = Math.toDegrees(calculator.sunPosition.sunAzimuth - Math.PI);
		// Brings the bearing into [0, 360): for example -30 minus 360 * floor(-30 / 360) = -30 +
		// 360 = 330.
		bearing -= 360 * Math.floor(bearing / 360);
		// Local time wrapped into [0, 24): with zone 1 and universal time 23.5, (1 + 23.5 + 24) %
		// 24 = 0.5.
		double local = (calculator.timeZone + calculator.date.universalTime + 24) % 24;
		// Before Zuhr the sun's bearing must lie in the first half of the circle, below 180, and
		// after Zuhr in the second.
		assertEquals(local < calculator.times.zuhr, bearing < 180);
		paint(Phone.get(midlet, "compassCanvas"));
		Phone.press("backCommand");
		assertTrue(Phone.shows(midlet.mainCanvas));
	}

	@Test
	public void aboutStaysUntilTheNextCommand() throws Exception {
		Phone.press("aboutCommand");
		assertTrue(midlet.mainCanvas.showAbout);
		paint(midlet.mainCanvas);
		// Any following command clears the about view.
		Phone.press("refreshCommand");
		assertFalse(midlet.mainCanvas.showAbout);
	}

	@Test
	public void theSettingsRecordReadsBackFieldByField() throws Exception {
		EventConfigForm events = (EventConfigForm) Phone.get(midlet, "eventForm");
		Convention custom = calculator.customPrayers[0];
		// One value per field, in the order of v below. Fields that hold ints take (int) of v[6]
		// to v[11], so -1 and 4 both serve twice.
		double[] values = { 45.5, 4.25, 1.5, 16, 15, 14.5, 2, -1, 4, 3, 5, 6 };
		calculator.selectedTown = 300;
		// alarmFlags is private. 21 is 1 + 4 + 16, so prayers 0, 2 and 4 are selected, as checked
		// after loading.
		java.lang.reflect.Field flags = SalatTimeMidlet.class.getDeclaredField("alarmFlags");
		flags.setAccessible(true);
		flags.setInt(midlet, 21);
		ConfigDefaults.towns[0].name = "Lyon";
		calculator.countries[0].timeZone = -3;
		calculator.countries[0].dst = 2;
		// Round 0 sets the values and saves them. Round 1 zeroes every field and changes town,
		// flags, name, zone and DST, so only loadSettings can bring the saved values back.
		for (int round = 0; round < 2; round++) {
			double[] v = round == 0 ? values : new double[values.length];
			ConfigDefaults.towns[0].latitude = v[0];
			ConfigDefaults.towns[0].longitude = v[1];
			custom.sunriseAngle = v[2];
			custom.fajrTwilight = v[3];
			custom.ishaTwilight = v[4];
			custom.zuhrTime = v[5];
			custom.adjustments.fajr = v[6];
			custom.adjustments.chourouk = v[7];
			custom.adjustments.zuhr = v[8];
			custom.adjustments.asr = v[9];
			custom.adjustments.maghrib = v[10];
			custom.adjustments.isha = v[11];
			custom.asrMethod = (int) v[6];
			custom.fixedZuhr = (int) v[8];
			custom.ishaAfterMaghrib = (int) v[9];
			custom.ishaPlusMin = (int) v[10];
			calculator.fajrAlarm = (int) v[7];
			calculator.zuhrAlarm = (int) v[8];
			calculator.asrAlarm = (int) v[9];
			calculator.maghribAlarm = (int) v[10];
			calculator.ishaAlarm = (int) v[11];
			if (round == 0) {
				midlet.saveSettings();
				calculator.selectedTown = 1;
				flags.setInt(midlet, 0);
				ConfigDefaults.towns[0].name = "";
				calculator.countries[0].timeZone = 0;
				calculator.countries[0].dst = 0;
			}
		}
		midlet.loadSettings();

		assertEquals(300, calculator.selectedTown);
		assertEquals(21, flags.getInt(midlet));
		assertTrue(events.prayerSelected[0] && !events.prayerSelected[1] && events.prayerSelected[2]
				&& !events.prayerSelected[3] && events.prayerSelected[4]);
		assertEquals("Lyon", ConfigDefaults.towns[0].name);
		assertEquals(-3, calculator.countries[0].timeZone);
		assertEquals(2, calculator.countries[0].dst);
		double[] read = { ConfigDefaults.towns[0].latitude, ConfigDefaults.towns[0].longitude, custom.sunriseAngle,
				custom.fajrTwilight, custom.ishaTwilight, custom.zuhrTime, custom.adjustments.fajr,
				custom.adjustments.chourouk, custom.adjustments.zuhr, custom.adjustments.asr,
				custom.adjustments.maghrib, custom.adjustments.isha };
		// Delta 0 asks for an exact round trip of each double through the record.
		assertArrayEquals(values, read, 0);
		int[] ints = { custom.asrMethod, custom.fixedZuhr, custom.ishaAfterMaghrib, custom.ishaPlusMin,
				calculator.fajrAlarm, calculator.zuhrAlarm, calculator.asrAlarm, calculator.maghribAlarm, calculator.ishaAlarm };
		// Expected ints are the casts of v[6], v[8], v[9], v[10], then the five alarm minutes v[7]
		// to v[11].
		assertArrayEquals(new int[] { 2, 4, 3, 5, -1, 4, 3, 5, 6 }, ints);
	}
}
