/*
 * Replaces the calendar's prayer events over the date range chosen in the events form, as the body
 * of a Runnable. run opens the PIM event list and deletes the events whose summary starts with
 * "Salat " and whose start falls in the range. It then steps one day at a time, reusing the shared
 * calculator to compute that day's times and committing one event per selected prayer. Because the
 * walk overwrites the calculator, it afterwards updates sun and qibla, recomputes the times and
 * repaints. mainCanvas.addingEvents is raised at the start and lowered on every return path.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public final class SalatTimeMidletClosure implements Runnable {
   /**
    * The midlet gives access to the events form and to mainCanvas with its calculator, both used
    * throughout run.
    */
   public final SalatTimeMidlet midlet;
	
   public SalatTimeMidletClosure(SalatTimeMidlet midlet){
      this.midlet = midlet;
   }
	

    public final void run()
    {
      System.out.println("Debut Events Generation");
      // Raised before any work and lowered again on each return path below.
      midlet.mainCanvas.addingEvents = true;

      EventList eventList = null;
      Calendar calendarDay = null;
      // Both bounds are the midnights that begin the days of the form's date fields; start and
      // end are compared against event START times below.
      long lStartDate=startOfDay(SalatTimeMidlet.getEventsForm(midlet).startDate.getDate());
      long lEndDate=startOfDay(SalatTimeMidlet.getEventsForm(midlet).endDate.getDate());
      System.out.println("Début : "+lStartDate+"  Fin : "+lEndDate);
      Enumeration events = null;
      try {
         // READ_WRITE because the run both removes and creates events; items gets the two
         // midnights and true, asking for initial occurrences only.
         eventList = (EventList)PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
         events= eventList.items(0,lStartDate,lEndDate,true);
      } catch (PIMException e) {
         System.out.println("j'arrive pas à ouvrir l'eventList, pb PIMException    "+e.toString());
         //We will fail silently
         midlet.mainCanvas.addingEvents = false;
         // The list is closed only if openPIMList had assigned it before the failure.
         if (eventList != null)
            close(eventList);
         return;
      } catch (SecurityException e) {
         System.out.println("Je n'ai pas été autorisé à y accéder : "+e.toString());
         //We will fail silently
         midlet.mainCanvas.addingEvents = false;
         return;
      }
      // SUMMARY is needed to find earlier prayer events by their prefix and START to test their
      // range; without both, nothing is removed or added.
      if (eventList.isSupportedField(Event.SUMMARY) && eventList.isSupportedField(Event.START)) {
         System.out.println("--------------------------------------------------------");
         System.out.println("Event liste OK ----------- début delete Events");
         // On commence à effacer les events [Salat .*] de la période pour ne pas les dupliquer
         Event oldEvent = null;
         while ((events != null) && events.hasMoreElements()) {
            // An event with no summary or start is skipped, and the walk goes on.
            try {
               oldEvent=(Event)events.nextElement();
               String sumEvent=oldEvent.getString(Event.SUMMARY,0);
               // Only summaries with the "Salat " prefix, the one every event created below
               // receives, are removal candidates; other events are never touched.
               if (sumEvent.startsWith("Salat ")) {
                  long oldDate = oldEvent.getDate(Event.START,0);
                  System.out.println(sumEvent+" date : "+oldDate+"  ie  "+oldEvent.toString());
                  // Half-open range: an event starting exactly at the end midnight stays. A failed
                  // removal ends the whole run, closing the list without adding anything.
                  if (oldDate>=lStartDate && oldDate<lEndDate)
                     try {
                        eventList.removeEvent(oldEvent);
                     } catch (PIMException e) {
                        System.out.println("j'arrive pas à effacer l'event, pb PIMException    "+e.toString());
                        //We will fail silently
                        midlet.mainCanvas.addingEvents = false;
                        close(eventList);
                        return;
                     }
               }
            } catch (IndexOutOfBoundsException e) {
               System.out.println("java.lang.IndexOutOfBoundsException    "+e.toString());
            }
         }
         System.out.println("Fin d'effacement des évènements");
         // On rajoute les évènements jour par jour

         calendarDay = Calendar.getInstance();
         // On calèe sur l'heure en cours
         Date currentTime = new Date(System.currentTimeMillis());
         // The day cursor starts on the first day of the range, at the current time of day, and
         // each day keeps this clock offset.
         calendarDay.setTime(new Date(lStartDate + currentTime.getTime() - startOfDay(currentTime)));
         // The cursor runs over the days of the range, the last day excluded, as the removal above.
         while ((calendarDay.getTime().getTime()<=lEndDate) && (calendarDay.getTime().getTime()> lStartDate)) {
            // The cursor day drives the shared calculator, whose date fields the compass screen
            // also reads. Example: start midnight on the 1st, end midnight on the 4th and a
            // current time of 14:30 give passes for the 1st, 2nd and 3rd at 14:30; the 4th at
            // 14:30 is past lEndDate and stops the loop.
            midlet.mainCanvas.calculator.calendar.setTime(calendarDay.getTime());
            midlet.mainCanvas.calculator.date.day = midlet.mainCanvas.calculator.calendar.get(Calendar.DATE);
            // Calendar.MONTH counts from 0, so January (0) is stored as 1.
            midlet.mainCanvas.calculator.date.month = midlet.mainCanvas.calculator.calendar.get(Calendar.MONTH) + 1;
            midlet.mainCanvas.calculator.date.year = midlet.mainCanvas.calculator.calendar.get(Calendar.YEAR);
            System.out.println("Date considérée :"+midlet.mainCanvas.calculator.date.day+"/"+midlet.mainCanvas.calculator.date.month+"/"+midlet.mainCanvas.calculator.date.year);
            System.out.println("Date considérée calendarNow en long :"+calendarDay.getTime().getTime());
            // On lance pour chaque jour les calculs des moments de prières
            midlet.mainCanvas.calculator.computePrayerTimes();
            // Creation des Events
            if (SalatTimeMidlet.getEventsForm(midlet).prayerSelected[0]) {
               // prayerSelected indices 0 to 4 stand for Fajr, Zuhr, Asr, Maghrib and Isha; each
               // selected one gets its own event for this day, timed by toEventTime from the
               // computed time and the cursor date.
               Date date = new Date(SalatTimeMidlet.toEventTime(midlet.mainCanvas.calculator.times.fajr, calendarDay.getTime()));
               System.out.println("Fajr en long :"+date.getTime());

               Event newEventFajr = eventList.createEvent();

               // Each field is set only where the list supports it; the alarm is the per-prayer
               // setting times 60, as Event.ALARM is counted in seconds before the start.
               if (eventList.isSupportedField(Event.SUMMARY))
                  newEventFajr.addString(Event.SUMMARY,0,"Salat Fajr");
               if (eventList.isSupportedField(Event.START))
                  newEventFajr.addDate(Event.START,0,date.getTime());
               if (eventList.isSupportedField(Event.ALARM))
                  newEventFajr.addInt(Event.ALARM,0,midlet.mainCanvas.calculator.fajrAlarm * 60);

               System.out.println("Event Salat Fajr préparé OK");
               try {
                  // A failed commit is printed and dropped, so the other prayers and days are
                  // still tried.
                  newEventFajr.commit();
                  System.out.println("Event ajouté : Salat Fajr "+date.getTime());
               } catch (Exception e) {
                  System.out.println("j'arrive pas à enregister l'event    "+e.toString());
               }
               System.out.println("*******************");
            }

            if (SalatTimeMidlet.getEventsForm(midlet).prayerSelected[1]) {
               // Same steps as Fajr, with the Zuhr time and alarm; the three blocks after it
               // repeat them for Asr, Maghrib and Isha.
               Date date = new Date(SalatTimeMidlet.toEventTime(midlet.mainCanvas.calculator.times.zuhr, calendarDay.getTime()));
               System.out.println("Zuhr en long :"+date.getTime());
               Event newEventZuhr = eventList.createEvent();
               if (eventList.isSupportedField(Event.SUMMARY))
                  newEventZuhr.addString(Event.SUMMARY,0,"Salat Zuhr");
               if (eventList.isSupportedField(Event.START))
                  newEventZuhr.addDate(Event.START,0,date.getTime());
               if (eventList.isSupportedField(Event.ALARM))
                  newEventZuhr.addInt(Event.ALARM,0,midlet.mainCanvas.calculator.zuhrAlarm * 60);

               System.out.println("Event Salat Fajr préparé OK");
               try {
                  newEventZuhr.commit();
                  System.out.println("Event ajouté : Salat Zuhr "+date.getTime());
               } catch (Exception e) {
                  System.out.println("j'arrive pas à enregister l'event    "+e.toString());
               }
               System.out.println("*******************");
            }

            if (SalatTimeMidlet.getEventsForm(midlet).prayerSelected[2]) {
               Date date = new Date(SalatTimeMidlet.toEventTime(midlet.mainCanvas.calculator.times.asr, calendarDay.getTime()));
               System.out.println("Asr en long :"+date.getTime());
               Event newEventAsr = eventList.createEvent();
               if (eventList.isSupportedField(Event.SUMMARY))
                  newEventAsr.addString(Event.SUMMARY,0,"Salat Asr");
               if (eventList.isSupportedField(Event.START))
                  newEventAsr.addDate(Event.START,0,date.getTime());
               if (eventList.isSupportedField(Event.ALARM))
                  newEventAsr.addInt(Event.ALARM,0,midlet.mainCanvas.calculator.asrAlarm * 60);

               System.out.println("Event Salat Fajr préparé OK");
               try {
                  newEventAsr.commit();
                  System.out.println("Event ajouté : Salat Asr "+date.getTime());
               } catch (Exception e) {
                  System.out.println("j'arrive pas à enregister l'event    "+e.toString());
               }
               System.out.println("*******************");
            }

            if (SalatTimeMidlet.getEventsForm(midlet).prayerSelected[3]) {
               Date date = new Date(SalatTimeMidlet.toEventTime(midlet.mainCanvas.calculator.times.maghrib, calendarDay.getTime()));
               System.out.println("Maghrib en long :"+date.getTime());
               Event newEventMaghrib = eventList.createEvent();
               if (eventList.isSupportedField(Event.SUMMARY))
                  newEventMaghrib.addString(Event.SUMMARY,0,"Salat Maghrib");
               if (eventList.isSupportedField(Event.START))
                  newEventMaghrib.addDate(Event.START,0,date.getTime());
               if (eventList.isSupportedField(Event.ALARM))
                  newEventMaghrib.addInt(Event.ALARM,0,midlet.mainCanvas.calculator.maghribAlarm * 60);

               System.out.println("Event Salat Fajr préparé OK");
               try {
                  newEventMaghrib.commit();
                  System.out.println("Event ajouté : Salat Maghrib "+date.getTime());
               } catch (Exception e) {
                  System.out.println("j'arrive pas à enregister l'event    "+e.toString());
               }
               System.out.println("*******************");
            }

            if (SalatTimeMidlet.getEventsForm(midlet).prayerSelected[4]) {
               Date date = new Date(SalatTimeMidlet.toEventTime(midlet.mainCanvas.calculator.times.isha, calendarDay.getTime()));
               System.out.println("Isha en long :"+date.getTime());
               Event newEventIsha = eventList.createEvent();
               if (eventList.isSupportedField(Event.SUMMARY))
                  newEventIsha.addString(Event.SUMMARY,0,"Salat Isha");
               if (eventList.isSupportedField(Event.START))
                  newEventIsha.addDate(Event.START,0,date.getTime());
               if (eventList.isSupportedField(Event.ALARM))
                  newEventIsha.addInt(Event.ALARM,0,midlet.mainCanvas.calculator.ishaAlarm * 60);
               System.out.println("Event Salat Fajr préparé OK");
               try {
                  newEventIsha.commit();
                  System.out.println("Event ajouté : Salat Isha "+date.getTime());
               } catch (Exception e) {
                  System.out.println("j'arrive pas à enregister l'event    "+e.toString());
               }
               System.out.println("*******************");
            }
            // Moves the cursor by a fixed 86400000 ms, 24 hours, keeping the clock offset set
            // before the loop.
            calendarDay.setTime(new Date(calendarDay.getTime().getTime()+86400000L));
         }

         // On referme la liste
         // Close only after all removals and commits, since Event objects need their list to
         // stay open.
         close(eventList);

         System.out.println("*********************************************************");
         // The walk overwrote the shared calculator's date and times for each day; sun and qibla
         // are updated, the flag is lowered, and times are recomputed before the repaint so the
         // screen gets fresh values.
         midlet.mainCanvas.calculator.updateSun();
         midlet.mainCanvas.calculator.updateQibla();
         midlet.mainCanvas.addingEvents = false;
         // On remet les valeurs en cours
         midlet.mainCanvas.calculator.computePrayerTimes();
         midlet.mainCanvas.repaint();
      }
      else {
         // The list is still closed and the flag lowered when the required fields are missing.
         System.out.println("eventList ne supporte pas Event.SUMMARY et Event.START");
         midlet.mainCanvas.addingEvents = false;
         close(eventList);
      }
   }

   /** Midnight at the start of the day of date. */
   private static long startOfDay(Date date) {
      // Calendar.getInstance uses the default time zone, so the result is local midnight in
      // milliseconds. Example: a date at 14:35:20.500 gives 00:00:00.000 of that same day.
      Calendar day = Calendar.getInstance();
      day.setTime(date);
      day.set(Calendar.HOUR_OF_DAY, 0);
      day.set(Calendar.MINUTE, 0);
      day.set(Calendar.SECOND, 0);
      day.set(Calendar.MILLISECOND, 0);
      return day.getTime().getTime();
   }

   /**
    * Close errors are only printed, so each exit path in run can call this without its own try
    * block.
    */
   private static void close(EventList eventList) {
      try {
         eventList.close();
      } catch (PIMException e) {
         System.out.println("j'arrive pas à fermer");
      }
   }

}
