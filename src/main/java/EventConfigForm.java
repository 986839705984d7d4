/*
 * Builds an input form with a date range, a multiple choice among five prayers, and one
 * minutes-before alarm field per prayer. Every widget is a public field that the constructor
 * creates, sets up and appends once; the form has no handlers of its own.
 */
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class EventConfigForm extends Form
{
	public DateField startDate;
	public DateField endDate;
	public boolean[] prayerSelected;
	public ChoiceGroup prayerChoice;
	public TextField fajrAlarm;
	public TextField zuhrAlarm;
	public TextField asrAlarm;
	public TextField maghribAlarm;
	public TextField ishaAlarm;	
	public EventConfigForm(SalatTimeMidlet midlet)
	{
		super("Config Events");	
	
		startDate = new DateField("Choisi ",DateField.DATE);
		endDate = new DateField("Choisi ",DateField.DATE);
		// one week before and one week after now
		startDate.setDate(new Date(System.currentTimeMillis() - 604800000));
		endDate.setDate(new Date(System.currentTimeMillis() + 604800000));
		// One flag per prayer, in the same order as the five entries of prayerChoice; all start
		// false.
		prayerSelected = new boolean[5];
		for(int index=0;index<5;index++)
		{
			prayerSelected[index]=false; 
		}
		prayerChoice = new ChoiceGroup("Select :",ChoiceGroup.MULTIPLE, new String[] 
		{
		"Fajr", "Zuhr", "Asr", "Maghrib", "Isha"}, null);
		StringItem alarmLabel = new StringItem("Alarme avant salat (mn)","");		
		// Each alarm field starts empty and accepts at most 6 numeric characters.
		fajrAlarm = new TextField("Fajr","",6,TextField.NUMERIC);
		zuhrAlarm = new TextField("Zuhr","",6,TextField.NUMERIC);
		asrAlarm = new TextField("Asr","",6,TextField.NUMERIC);
		maghribAlarm = new TextField("Maghrib","",6,TextField.NUMERIC);
		ishaAlarm = new TextField("Isha","",6,TextField.NUMERIC);
		
		// The order of these append calls is the order on screen: both dates, the prayer choices,
		// the alarm label, then the five minute fields.
		this.append(startDate);
		this.append(endDate);
		this.append(prayerChoice);
		this.append(alarmLabel);
		this.append(fajrAlarm);
		this.append(zuhrAlarm);
		this.append(asrAlarm);
		this.append(maghribAlarm);
		this.append(ishaAlarm);
	}
}
