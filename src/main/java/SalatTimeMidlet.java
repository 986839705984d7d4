/*
 * Runs a prayer-time MIDlet. The constructor builds the main canvas and five secondary screens,
 * attaches their commands and registers this class as the listener for all of them. startApp loads
 * the stored settings, applies them and starts a one-second refresh timer. commandAction is the
 * hub: it switches screens, swaps command sets on the main canvas and the location picker, copies
 * values between forms and the calculator, and triggers recomputation and repaint. Settings live
 * in record 1 of the store myDBSalatTime; writeSettings writes them and readSettings reads them
 * back in the same field order. loadSettings must run before saveSettings, because saveSettings
 * only overwrites record 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Acts as the command listener for every screen, so commandAction tells screens apart only by
 * which Command object fired, never by the Displayable argument.
 */
public class SalatTimeMidlet extends MIDlet implements CommandListener
{

	/**
	 * Resolved once in the field initializer; every screen switch in commandAction goes through
	 * this Display.
	 */
	private Display				display			= Display.getDisplay(this);

	//Déclaration des boutons accessibles depuis le Canvas Principal
	private Command				refreshCommand	= new Command("Refresh", Command.OK, 0);

	/**
	 * Commands are compared by identity in commandAction, so each must stay a single shared
	 * instance for as long as it is attached to a screen.
	 */
	private Command				exitCommand;

	private Command				aboutCommand;

	private Command				userDefCommand;

	private Command				configCommand	= new Command("Config", Command.EXIT, 2);

	private Command				exploreCommand;

	private Command				eventsCommand;

	private Command				qiblaCommand;

	//Déclaration des boutons accessibles depuis la Form de recherche par date
	private Command				computeCommand;

	private Command				resetCommand;

	//Déclaration des boutons accessibles depuis la Form de Configuration Manuelle
	private Command				setCommand;

	private Command				setUseCommand;

	//Déclaration des boutons accessiblse depuis la Liste de sélection de Ville
	private Command				selectCommand;

	//Déclaration des boutons accessiblse depuis la Canvas de confirmation de Ville
	private Command				confirmCommand;

	private Command				cancelCommand;

	//Déclaration des boutons de retour et de détails
	private Command				backCommand;

	private Command				detailsCommand;

	//Déclaration des boutons accessiblse depuis la Form de configuration des évènements
	private Command				generateCommand;

	/**
	 * Public because other classes reach the calculator and view state through it; its calculator
	 * holds the selected town, the current date, the alarm offsets and the open record store.
	 */
	public MainCanvas			mainCanvas;

	/**
	 * Has two levels, 1 for the country list and 2 for the cities of the chosen country;
	 * commandAction sets the level and swaps its commands to match.
	 */
	private LocationPickerCanvas locationPicker;

	private ConfigForm			configForm;

	private DateExplorerForm	dateExplorer;

	private CompassCanvas		compassCanvas;

	private EventConfigForm		eventForm;

	/**
	 * Replaced in startApp on each start or resume, because a TimerTask cannot be scheduled a
	 * second time.
	 */
	private RefreshTask			refreshTask;

	/**
	 * One timer for the whole lifetime of the MIDlet; after destroyApp cancels it, no further task
	 * can be scheduled on it.
	 */
	private Timer				timer;

	/**
	 * Bit mask of prayers that get alarms: bit 1 for prayerSelected[0], 2 for [1], 4 for [2], 8
	 * for [3] and 16 for [4]. For example, selecting the first and third prayers gives 1 | 4 = 5.
	 */
	private int					alarmFlags;

	/**
	 * Creates the commands first, so they exist before each screen is built and given its command
	 * set; no settings are read here, since startApp does that.
	 */
	public SalatTimeMidlet()
	{
		userDefCommand = new Command("User Def", Command.EXIT, 2);
		exploreCommand = new Command("Explore", Command.EXIT, 2);
		eventsCommand = new Command("Events", Command.EXIT, 2);
		qiblaCommand = new Command("Quibla", Command.EXIT, 2);
		aboutCommand = new Command("About", Command.EXIT, 2);
		computeCommand = new Command("Compute", Command.OK, 0);
		resetCommand = new Command("Reset", Command.OK, 0);
		generateCommand = new Command("Generate", Command.EXIT, 2);
		setCommand = new Command("Set", Command.EXIT, 3);
		setUseCommand = new Command("Set&Use", Command.EXIT, 2);
		exitCommand = new Command("Exit", Command.EXIT, 1);
		backCommand = new Command("Back", Command.EXIT, 2);
		selectCommand = new Command("Select", Command.OK, 0);
		// confirmCommand has the same label as selectCommand, and cancelCommand the same label as
		// backCommand, but each is a separate object, so the identity checks in commandAction keep
		// their handlers apart.
		confirmCommand = new Command("Select", Command.OK, 0);
		cancelCommand = new Command("Back", Command.EXIT, 2);
		detailsCommand = new Command("Details", Command.EXIT, 2);

		mainCanvas = new MainCanvas(this);
		mainCanvas.addCommand(refreshCommand);
		mainCanvas.addCommand(exitCommand);
		mainCanvas.addCommand(qiblaCommand);
		mainCanvas.addCommand(eventsCommand);
		mainCanvas.addCommand(configCommand);
		mainCanvas.addCommand(userDefCommand);
		mainCanvas.addCommand(exploreCommand);
		mainCanvas.addCommand(aboutCommand);
		mainCanvas.setCommandListener(this);

		// Both the config form and the location picker are handed the main canvas's calculator, so
		// edits made through them act on the calculator the main canvas draws.
		configForm = new ConfigForm(mainCanvas.calculator);
		configForm.addCommand(setUseCommand);
		configForm.addCommand(setCommand);
		configForm.addCommand(backCommand);
		configForm.setCommandListener(this);

		locationPicker = new LocationPickerCanvas(mainCanvas.calculator);
		locationPicker.addCommand(selectCommand);
		locationPicker.addCommand(backCommand);
		locationPicker.setCommandListener(this);

		compassCanvas = new CompassCanvas(this);
		compassCanvas.addCommand(backCommand);
		compassCanvas.setCommandListener(this);

		eventForm = new EventConfigForm(this);
		eventForm.addCommand(backCommand);
		eventForm.addCommand(generateCommand);
		eventForm.setCommandListener(this);

		dateExplorer = new DateExplorerForm();
		dateExplorer.addCommand(computeCommand);
		dateExplorer.addCommand(backCommand);
		dateExplorer.setCommandListener(this);

		// This first task is never scheduled; startApp cancels it and schedules a fresh one.
		refreshTask = new RefreshTask(mainCanvas);
		timer = new Timer();

	}

	/**
	 * Order matters: settings are read from the store, then applied to the calculator, then the
	 * canvas is shown, so the first paint and the first refresh use the stored town.
	 */
	public void startApp()
	{
		loadSettings();
		mainCanvas.calculator.applySettings();
		display.setCurrent(mainCanvas);
		// Refreshes start after one second and then repeat every second until destroyApp cancels
		// the timer. A task is scheduled only once, so a resume replaces the previous one.
		refreshTask.cancel();
		refreshTask = new RefreshTask(mainCanvas);
		timer.schedule(refreshTask, 1000, 1000);
	}

	public void pauseApp()
	{
	}

	/**
	 * Reached from the platform and from the Exit command; cancelling the timer stops the periodic
	 * refreshes before the MIDlet reports itself destroyed.
	 */
	public void destroyApp(boolean unconditional)
	{
		timer.cancel();
		notifyDestroyed();
	}

	/**
	 * Each branch handles one command. Any command first hides the About text, so About stays on
	 * screen only until the next command.
	 */
	public void commandAction(Command c, Displayable d)
	{
		mainCanvas.showAbout = false;

		//Commande Refresh
		if (c == refreshCommand)
		{
			// Skipped while events are being added, so a refresh cannot reset the calculator's
			// date during that work.
			if (!mainCanvas.addingEvents)
			{
				//Réinitialise la calculatrice à la  date du jour
				mainCanvas.calculator.resetDate();

				//Calcule les heures de prières sur la date du jour
				mainCanvas.calculator.computeTimes();

				//On actualise l'affichage sur le canvas principal.
				mainCanvas.calculator.computePrayerTimes();
				mainCanvas.repaint();
			}
		}
		else if (c == configCommand)
		{

			//Sélectionne le pays déjà enregistré
			locationPicker.selectedCountry = ConfigDefaults.towns[mainCanvas.calculator.selectedTown].countryIndex;

			//Sélectionne la ville déjà enregistrée.
			locationPicker.selectedCity = mainCanvas.calculator.selectedTown;

			//Démarre au niveau de la liste des pays
			locationPicker.level = 1;

			// The picker opens on the country list with the stored country and town highlighted,
			// so confirming without moving keeps the current town.
			display.setCurrent(locationPicker);
			locationPicker.repaint();
		}
		else if (c == userDefCommand)
		{
			// Fills the custom-town form from slot 0 of the town, country and custom-prayer
			// tables, which hold the user-defined location and method; the three method checkboxes
			// mirror int fields where 1 means checked.
			configForm.townField.setString(ConfigDefaults.towns[0].name);
			configForm.timeZoneField.setString("" + configForm.owner.countries[0].timeZone);
			configForm.dstField.setString("" + configForm.owner.countries[0].dst);
			configForm.longitudeField.setString("" + ConfigDefaults.towns[0].longitude);
			configForm.latitudeField.setString("" + ConfigDefaults.towns[0].latitude);

			configForm.sunriseAngleField.setString("" + configForm.owner.customPrayers[0].sunriseAngle);
			configForm.fajrTwilightField.setString("" + configForm.owner.customPrayers[0].fajrTwilight);
			configForm.ishaTwilightField.setString("" + configForm.owner.customPrayers[0].ishaTwilight);
			configForm.methodFlags[0] = (configForm.owner.customPrayers[0].asrMethod == 1);
			configForm.methodFlags[1] = (configForm.owner.customPrayers[0].fixedZuhr == 1);
			configForm.methodFlags[2] = (configForm.owner.customPrayers[0].ishaAfterMaghrib == 1);
			configForm.methodChoice.setSelectedFlags(configForm.methodFlags);
			configForm.zuhrFixeHourField.setString("" + configForm.owner.customPrayers[0].zuhrTime);
			configForm.ishaPlusMinField.setString("" + configForm.owner.customPrayers[0].ishaPlusMin);
			configForm.adjustFajrField.setString("" + configForm.owner.customPrayers[0].adjustments.fajr);
			configForm.adjustChouroukField.setString("" + configForm.owner.customPrayers[0].adjustments.chourouk);
			configForm.adjustZuhrField.setString("" + configForm.owner.customPrayers[0].adjustments.zuhr);
			configForm.adjustAsrField.setString("" + configForm.owner.customPrayers[0].adjustments.asr);
			configForm.adjustMaghribField.setString("" + configForm.owner.customPrayers[0].adjustments.maghrib);
			configForm.adjustIshaField.setString("" + configForm.owner.customPrayers[0].adjustments.isha);

			display.setCurrent(configForm);

		}
		else if (c == exploreCommand)
		{
			// The date chooser starts on the calculator's current date. Refresh is replaced by
			// Reset so the user can return to today after exploring another date.
			dateExplorer.dateChooser.setDate(mainCanvas.calculator.calendar.getTime());
			display.setCurrent(dateExplorer);
			mainCanvas.removeCommand(refreshCommand);
			mainCanvas.addCommand(resetCommand);
		}
		else if (c == qiblaCommand)
		{
			//On calcule l'angle Qibla pour Makka
			mainCanvas.calculator.updateSun();

			//On calcule l'angle Qibla pour la ville actuellement sélectionnée	
			mainCanvas.calculator.updateQibla();

			//On affiche la boussole
			display.setCurrent(compassCanvas);
			compassCanvas.repaint();
		}
		else if (c == eventsCommand)
		{
			//Récupère les choix de prières enregistrés.
			eventForm.prayerChoice.setSelectedFlags(eventForm.prayerSelected);

			//Remplit les temps enregistrés avant alarme
			eventForm.fajrAlarm.setString("" + mainCanvas.calculator.fajrAlarm);
			eventForm.zuhrAlarm.setString("" + mainCanvas.calculator.zuhrAlarm);
			eventForm.asrAlarm.setString("" + mainCanvas.calculator.asrAlarm);
			eventForm.maghribAlarm.setString("" + mainCanvas.calculator.maghribAlarm);
			eventForm.ishaAlarm.setString("" + mainCanvas.calculator.ishaAlarm);

			display.setCurrent(eventForm);
		}
		else if (c == generateCommand)
		{

			//Récupère les choix de prières
			eventForm.prayerChoice.getSelectedFlags(eventForm.prayerSelected);

			// Each offset is parsed as an int; non-numeric text throws NumberFormatException here,
			// before any flag is rebuilt or anything is saved.
			mainCanvas.calculator.fajrAlarm = Integer.parseInt(eventForm.fajrAlarm.getString());
			mainCanvas.calculator.zuhrAlarm = Integer.parseInt(eventForm.zuhrAlarm.getString());
			mainCanvas.calculator.asrAlarm = Integer.parseInt(eventForm.asrAlarm.getString());
			mainCanvas.calculator.maghribAlarm = Integer.parseInt(eventForm.maghribAlarm.getString());
			mainCanvas.calculator.ishaAlarm = Integer.parseInt(eventForm.ishaAlarm.getString());

			//Enregistrement des options

			alarmFlags = 0;

			if (eventForm.prayerSelected[0])
				alarmFlags |= 1;
			if (eventForm.prayerSelected[1])
				alarmFlags |= 2;
			if (eventForm.prayerSelected[2])
				alarmFlags |= 4;
			if (eventForm.prayerSelected[3])
				alarmFlags |= 8;
			if (eventForm.prayerSelected[4])
				alarmFlags |= 16;

			// Saved before the alarm thread starts, so the stored flags match the selection being
			// generated.
			saveSettings();

			//Génération des évènements d'Alarme

			SalatTimeMidletClosure alarmTask = new SalatTimeMidletClosure(this);

			//then start the thread
			Thread alarmThread = new Thread(alarmTask);

			alarmThread.start();

			display.setCurrent(mainCanvas);
			mainCanvas.repaint();
		}
		else if (c == aboutCommand)
		{
			mainCanvas.showAbout = true;
			mainCanvas.repaint();
		}
		else if (c == exitCommand)
		{
			destroyApp(true);
		}
		else if (c == computeCommand)
		{
			// Marks the canvas as showing an explored date; it stays set until Reset clears it.
			mainCanvas.exploring = true;

			//On enregistre la nouvelle date choisie.
			mainCanvas.calculator.calendar.setTime(dateExplorer.dateChooser.getDate());
			// Calendar.MONTH counts from 0, hence the +1. For example, a date in March gives 2 + 1
			// = 3.
			mainCanvas.calculator.date.day = mainCanvas.calculator.calendar.get(Calendar.DAY_OF_MONTH);
			mainCanvas.calculator.date.month = mainCanvas.calculator.calendar.get(Calendar.MONTH) + 1;
			mainCanvas.calculator.date.year = mainCanvas.calculator.calendar.get(Calendar.YEAR);

			//On affiche le Canvas principal
			display.setCurrent(mainCanvas);
			mainCanvas.calculator.computePrayerTimes();
			mainCanvas.repaint();

		}
		else if (c == resetCommand)
		{
			// Reverses the Explore swap: the exploring mark is cleared, Reset is replaced by
			// Refresh, and the calculator returns to today before recomputing.
			mainCanvas.exploring = false;
			mainCanvas.removeCommand(resetCommand);
			mainCanvas.addCommand(refreshCommand);

			//Réinitialise la calculatrice à la date du jour
			mainCanvas.calculator.resetDate();

			//Calcule les heures de prières de la ville sélectionnée sur la date du jour
			mainCanvas.calculator.computeTimes();

			//On actualise l'affichage sur le canvas principal.
			mainCanvas.calculator.computePrayerTimes();
			mainCanvas.repaint();
		}

		else if (c == setCommand)
		{
			// Set stores the form into slot 0 and saves it, but leaves the selected town and the
			// applied settings unchanged. Fields are assigned in order, so a parse failure midway
			// leaves the earlier ones changed and nothing saved.
			ConfigDefaults.towns[0].name = configForm.townField.getString();
			configForm.owner.countries[0].timeZone = Integer.parseInt(configForm.timeZoneField.getString());
			configForm.owner.countries[0].dst = Integer.parseInt(configForm.dstField.getString());
			ConfigDefaults.towns[0].longitude = Double.valueOf(configForm.longitudeField.getString()).doubleValue();
			ConfigDefaults.towns[0].latitude = Double.valueOf(configForm.latitudeField.getString()).doubleValue();

			configForm.owner.customPrayers[0].sunriseAngle = Double.valueOf(configForm.sunriseAngleField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].fajrTwilight = Double.valueOf(configForm.fajrTwilightField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].ishaTwilight = Double.valueOf(configForm.ishaTwilightField.getString())
					.doubleValue();
			configForm.methodChoice.getSelectedFlags(configForm.methodFlags);
			configForm.owner.customPrayers[0].asrMethod = (configForm.methodFlags[0] ? 1 : 0);
			configForm.owner.customPrayers[0].fixedZuhr = (configForm.methodFlags[1] ? 1 : 0);
			configForm.owner.customPrayers[0].ishaAfterMaghrib = (configForm.methodFlags[2] ? 1 : 0);
			configForm.owner.customPrayers[0].zuhrTime = Double.valueOf(configForm.zuhrFixeHourField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].ishaPlusMin = Integer.parseInt(configForm.ishaPlusMinField.getString());

			configForm.owner.customPrayers[0].adjustments.fajr = Double.valueOf(configForm.adjustFajrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.chourouk = Double
					.valueOf(configForm.adjustChouroukField.getString()).doubleValue();
			configForm.owner.customPrayers[0].adjustments.zuhr = Double.valueOf(configForm.adjustZuhrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.asr = Double.valueOf(configForm.adjustAsrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.maghrib = Double
					.valueOf(configForm.adjustMaghribField.getString()).doubleValue();
			configForm.owner.customPrayers[0].adjustments.isha = Double.valueOf(configForm.adjustIshaField.getString())
					.doubleValue();

			saveSettings();

			display.setCurrent(mainCanvas);
			mainCanvas.repaint();
		}
		else if (c == setUseCommand)
		{
			// Same copy as Set; in addition, the custom town becomes the selected one and is
			// applied before saving, so the stored record holds town index 0.
			ConfigDefaults.towns[0].name = configForm.townField.getString();
			configForm.owner.countries[0].timeZone = Integer.parseInt(configForm.timeZoneField.getString());
			configForm.owner.countries[0].dst = Integer.parseInt(configForm.dstField.getString());
			ConfigDefaults.towns[0].longitude = Double.valueOf(configForm.longitudeField.getString()).doubleValue();
			ConfigDefaults.towns[0].latitude = Double.valueOf(configForm.latitudeField.getString()).doubleValue();

			configForm.owner.customPrayers[0].sunriseAngle = Double.valueOf(configForm.sunriseAngleField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].fajrTwilight = Double.valueOf(configForm.fajrTwilightField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].ishaTwilight = Double.valueOf(configForm.ishaTwilightField.getString())
					.doubleValue();
			configForm.methodChoice.getSelectedFlags(configForm.methodFlags);
			configForm.owner.customPrayers[0].asrMethod = (configForm.methodFlags[0] ? 1 : 0);
			configForm.owner.customPrayers[0].fixedZuhr = (configForm.methodFlags[1] ? 1 : 0);
			configForm.owner.customPrayers[0].ishaAfterMaghrib = (configForm.methodFlags[2] ? 1 : 0);
			configForm.owner.customPrayers[0].zuhrTime = Double.valueOf(configForm.zuhrFixeHourField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].ishaPlusMin = Integer.parseInt(configForm.ishaPlusMinField.getString());

			configForm.owner.customPrayers[0].adjustments.fajr = Double.valueOf(configForm.adjustFajrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.chourouk = Double
					.valueOf(configForm.adjustChouroukField.getString()).doubleValue();
			configForm.owner.customPrayers[0].adjustments.zuhr = Double.valueOf(configForm.adjustZuhrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.asr = Double.valueOf(configForm.adjustAsrField.getString())
					.doubleValue();
			configForm.owner.customPrayers[0].adjustments.maghrib = Double
					.valueOf(configForm.adjustMaghribField.getString()).doubleValue();
			configForm.owner.customPrayers[0].adjustments.isha = Double.valueOf(configForm.adjustIshaField.getString())
					.doubleValue();

			//Sélection de la ville : Custom Town
			mainCanvas.calculator.selectedTown = 0;
			mainCanvas.calculator.applySettings();

			saveSettings();

			display.setCurrent(mainCanvas);
			mainCanvas.repaint();
		}
		else if (c == backCommand)
		{
			// backCommand is attached to several screens, and the picker's details flag is checked
			// whichever screen sent it. If details are showing, Back only closes them and the
			// picker stays on screen.
			if (locationPicker.showDetails)
			{
				locationPicker.showDetails = false;
				locationPicker.repaint();
			}
			else
			{
				display.setCurrent(mainCanvas);
				mainCanvas.repaint();
			}
		}
		else if (c == selectCommand)
		{
			//Activation des boutons correspondants : Confirm & Cancel
			locationPicker.removeCommand(selectCommand);
			locationPicker.removeCommand(backCommand);
			locationPicker.addCommand(confirmCommand);
			locationPicker.addCommand(cancelCommand);

			//On passe au niveau Ville
			locationPicker.showDetails = false;
			locationPicker.level = 2;

			//On ramène la ville dans les bornes des villes du pays sélectionné.
			if (locationPicker.selectedCity < mainCanvas.calculator.countries[locationPicker.selectedCountry].firstCity)
				locationPicker.selectedCity = mainCanvas.calculator.countries[locationPicker.selectedCountry].firstCity;
			// cityEnd is exclusive. For example, with firstCity 10 and cityEnd 15, the selection
			// is clamped to 10..14.
			if (locationPicker.selectedCity > mainCanvas.calculator.countries[locationPicker.selectedCountry].cityEnd - 1)
				locationPicker.selectedCity = mainCanvas.calculator.countries[locationPicker.selectedCountry].cityEnd - 1;

			locationPicker.repaint();
		}
		else if (c == confirmCommand)
		{
			// The town is saved before it is applied, then the picker's commands and level are
			// reset so that it reopens on the country list.
			mainCanvas.calculator.selectedTown = locationPicker.selectedCity;
			saveSettings();

			mainCanvas.calculator.applySettings();

			locationPicker.removeCommand(confirmCommand);
			locationPicker.removeCommand(cancelCommand);
			locationPicker.addCommand(selectCommand);
			locationPicker.addCommand(backCommand);

			locationPicker.level = 1;

			display.setCurrent(mainCanvas);
			mainCanvas.repaint();
		}
		else if (c == cancelCommand)
		{
			// Cancel first closes a details view; only a second Cancel returns to the country list
			// and restores Select and Back.
			if (locationPicker.showDetails)
				locationPicker.showDetails = false;
			else
			{
				locationPicker.level = 1;
				locationPicker.removeCommand(confirmCommand);
				locationPicker.removeCommand(cancelCommand);
				locationPicker.addCommand(backCommand);
				locationPicker.addCommand(selectCommand);
			}
			locationPicker.repaint();
		}
		else if (c == detailsCommand)
		{
			// Only repaints the picker; this command is not attached to any screen here.
			locationPicker.repaint();
		}
	}

	/**
	 * Sets the default town first, so a first run saves it. If the store is empty, the current
	 * settings, including that default, are written as the first record and not read back.
	 * Otherwise record 1 is parsed by readSettings. The store is closed in both cases.
	 */
	public final void loadSettings()
	{
		//Valeurs par défaut
		mainCanvas.calculator.selectedTown = 276;

		boolean initConfig = false;

		try
		{
			mainCanvas.calculator.store = RecordStore.openRecordStore("myDBSalatTime", true);

			if (mainCanvas.calculator.store.getNumRecords() == 0)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				writeSettings(new DataOutputStream(baos));

				byte[] buffer = baos.toByteArray();

				//ajout de la configuration par défaut
				try
				{
					mainCanvas.calculator.store.addRecord(buffer, 0, buffer.length);
				}
				catch (RecordStoreException e)
				{
					e.printStackTrace();
				}
				// Marks that the record just written already matches memory, so the read below is
				// skipped.
				initConfig = true;
			}
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}

		// est-ce que la configuration est sauvegardée ??
		if (!initConfig)
		{
			ByteArrayInputStream bais = null;
			try
			{

				// Record ids in RMS start at 1, and the settings always sit in that first record.
				bais = new ByteArrayInputStream(mainCanvas.calculator.store.getRecord(1));
			}
			catch (RecordStoreException e)
			{
				e.printStackTrace();
			}
			readSettings(new DataInputStream(bais));
		}
		try
		{
			mainCanvas.calculator.store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads fields in exactly the order writeSettings writes them: town, alarm flags, custom town
	 * name, time zone, DST, latitude, longitude, three angles, three method ints, fixed Zuhr hour,
	 * Isha minutes, six adjustments and five alarm offsets. Any change to one side needs the same
	 * change on the other.
	 */
	public final void readSettings(DataInputStream dis)
	{
		try
		{
			mainCanvas.calculator.selectedTown = dis.readInt();
			locationPicker.selectedCountry = mainCanvas.calculator.selectedTown;

			alarmFlags = dis.readInt();
			// Unpacks the bit mask into the five checkboxes. For example, flags 5 set
			// prayerSelected[0] and [2] and clear the rest.
			eventForm.prayerSelected[0] = (alarmFlags & 1) == 1;
			eventForm.prayerSelected[1] = (alarmFlags & 2) == 2;
			eventForm.prayerSelected[2] = (alarmFlags & 4) == 4;
			eventForm.prayerSelected[3] = (alarmFlags & 8) == 8;
			eventForm.prayerSelected[4] = (alarmFlags & 16) == 16;

			System.out.println("Ville lue : N°" + mainCanvas.calculator.selectedTown);
			System.out.println("Alarm Config Int : " + alarmFlags);

			ConfigDefaults.towns[0].name = dis.readUTF();
			configForm.owner.countries[0].timeZone = dis.readInt();
			configForm.owner.countries[0].dst = dis.readInt();

			ConfigDefaults.towns[0].latitude = dis.readDouble();
			ConfigDefaults.towns[0].longitude = dis.readDouble();

			configForm.owner.customPrayers[0].sunriseAngle = dis.readDouble();
			configForm.owner.customPrayers[0].fajrTwilight = dis.readDouble();
			configForm.owner.customPrayers[0].ishaTwilight = dis.readDouble();
			configForm.owner.customPrayers[0].asrMethod = dis.readInt();
			configForm.owner.customPrayers[0].fixedZuhr = dis.readInt();
			configForm.owner.customPrayers[0].ishaAfterMaghrib = dis.readInt();
			configForm.owner.customPrayers[0].zuhrTime = dis.readDouble();
			configForm.owner.customPrayers[0].ishaPlusMin = dis.readInt();

			configForm.owner.customPrayers[0].adjustments.fajr = dis.readDouble();
			configForm.owner.customPrayers[0].adjustments.chourouk = dis.readDouble();
			configForm.owner.customPrayers[0].adjustments.zuhr = dis.readDouble();
			configForm.owner.customPrayers[0].adjustments.asr = dis.readDouble();
			configForm.owner.customPrayers[0].adjustments.maghrib = dis.readDouble();
			configForm.owner.customPrayers[0].adjustments.isha = dis.readDouble();

			System.out.println("Lecture des données RMS User Define");

			configForm.owner.fajrAlarm = dis.readInt();
			configForm.owner.zuhrAlarm = dis.readInt();
			configForm.owner.asrAlarm = dis.readInt();
			configForm.owner.maghribAlarm = dis.readInt();
			configForm.owner.ishaAlarm = dis.readInt();

			System.out.println("Lecture des données RMS Alarme Salat");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites record 1 with the current settings; this needs the record that loadSettings
	 * creates on first run. The store is opened and closed on every save.
	 */
	public final void saveSettings()
	{
		try
		{
			mainCanvas.calculator.store = RecordStore.openRecordStore("myDBSalatTime", true);
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		writeSettings(new DataOutputStream(baos));

		byte[] buffer = baos.toByteArray();

		try
		{
			mainCanvas.calculator.store.setRecord(1, buffer, 0, buffer.length);
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
		try
		{
			mainCanvas.calculator.store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}

		System.out.println("Enregistrement de la config : Ville : N°" + mainCanvas.calculator.selectedTown
				+ " Alarm Config Int : " + alarmFlags);
	}

	/**
	 * Serializes the settings in the fixed record layout that readSettings reads; latitude is
	 * written before longitude, unlike the order in the forms.
	 */
	public final void writeSettings(DataOutputStream dos)
	{
		try
		{
			dos.writeInt(mainCanvas.calculator.selectedTown);
			dos.writeInt(alarmFlags);

			dos.writeUTF(ConfigDefaults.towns[0].name);
			dos.writeInt(configForm.owner.countries[0].timeZone);
			dos.writeInt(configForm.owner.countries[0].dst);

			dos.writeDouble(ConfigDefaults.towns[0].latitude);
			dos.writeDouble(ConfigDefaults.towns[0].longitude);

			dos.writeDouble(configForm.owner.customPrayers[0].sunriseAngle);
			dos.writeDouble(configForm.owner.customPrayers[0].fajrTwilight);
			dos.writeDouble(configForm.owner.customPrayers[0].ishaTwilight);

			dos.writeInt(configForm.owner.customPrayers[0].asrMethod);
			dos.writeInt(configForm.owner.customPrayers[0].fixedZuhr);
			dos.writeInt(configForm.owner.customPrayers[0].ishaAfterMaghrib);

			dos.writeDouble(configForm.owner.customPrayers[0].zuhrTime);
			dos.writeInt(configForm.owner.customPrayers[0].ishaPlusMin);

			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.fajr);
			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.chourouk);
			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.zuhr);
			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.asr);
			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.maghrib);
			dos.writeDouble(configForm.owner.customPrayers[0].adjustments.isha);

			dos.writeInt(configForm.owner.fajrAlarm);
			dos.writeInt(configForm.owner.zuhrAlarm);
			dos.writeInt(configForm.owner.asrAlarm);
			dos.writeInt(configForm.owner.maghribAlarm);
			dos.writeInt(configForm.owner.ishaAlarm);

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		System.out.println("Enregistrement de la config : Convention : N°" + 0);
	}

	/**
	 * Returns milliseconds since the epoch for the given day at the given fractional hour, rounded
	 * to the nearest minute with seconds set to 0. For example, 13.755 gives 13 h, 45.3 min, 18 s,
	 * so 13:45. 12.9999 gives 12 h, 59 min, about 59.6 s, which rounds up to 13:00.
	 */
	public static long toEventTime(double hour, Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int h = (int) hour;
		double partialH = hour - h;

		int m = (int) (partialH * 60);
		double partialM = partialH * 60 - m;

		double s = partialM * 60;

		// Seconds of 30 or more round the minute up; a minute reaching 60 carries into the hour.
		if (s >= 30 && ++m == 60) {
			m = 0;
			// If the carry would reach 24:00, the time of the given date is returned with its hour
			// and minute left unchanged, instead of moving to the next day.
			if (++h == 24) {
				System.out.println("erreur : arrondi au jour suivant");
				return calendar.getTime().getTime();
			}
		}			
		
		System.out.println("heure convertie en " + h + ":" + m);
		
		calendar.set(Calendar.HOUR_OF_DAY, h);
		calendar.set(Calendar.MINUTE, m);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime().getTime();
	}
		
			/**
			 * Static accessor that lets other classes reach the private event form of a given
			 * MIDlet.
			 */
			public static EventConfigForm getEventsForm(SalatTimeMidlet midlet) {
		return midlet.eventForm;
	}
}
