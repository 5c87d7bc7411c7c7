package it.melrotec.almanacco.astro;

import android.content.Context;
import android.text.format.DateFormat;

import it.melrotec.almanacco.AppHelpers;

import java.util.Calendar;

/**
 * Object encapsulating calculation and methods for {@link MoonDay} and {@link SunEvents}
 */
public class MoonCalendar {
   Calendar date;
   private MoonDay phases;

   public MoonCalendar() {
   }

   /**
    * Only year, month and day are copied. The time of day and time zone remain those of the
    * current moment.
    */
   private static Observer romeObserver(Calendar date) {
      Calendar day = Calendar.getInstance();
      day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
      return new Observer(day, 41.9109, 12.4818, 20.0);
   }

   /**
    * @param d the day
    * @return a description of the insolation of that day, computed for Rome
    */
   public static String sunDescription(Calendar d) {
      Observer obs = romeObserver(d);
      SunEvents e = new SunEvents(obs);
      return e.describeSun();
   }

   /**
    * Must be called before moonDescription, phaseIndex or getMoonIcon, since phases is null until
    * then.
    */
   public void setDate(Calendar date) {
      this.date = date;
      Observer obs = romeObserver(date);
      phases = new MoonDay(obs);
   }

   public String moonDescription() {
      StringBuilder s = new StringBuilder();
      s.append(phases.describe());

      Calendar refDate = phases.getReferenceDate();
      // The note is added only when the reference date is not the selected day.
      if (!isSameDay(refDate, date)) {
         String next = DateFormat.format("d MMMM", refDate).toString();
         s.append(" La prossima luna piena ci sarà il <b>");
         s.append(next);
         s.append("</b>.");
      }
      return s.toString();
   }

   /**
    * Compares day and month only; the year is ignored.
    */
   private static boolean isSameDay(Calendar day1, Calendar day2) {
      return day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH) && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH);
   }

   /** Icons for moon phase */
   private static int[] iconIds;

   /**
    * @param context context used to look up the drawables
    * @return the icon id for the moon phase of the selected day
    */
   public int getMoonIcon(Context context) {
      loadIcons(context);
      // Position in iconIds matches MoonDay.getIndexTable, which phaseIndex indexes into.
      return iconIds[phaseIndex()];
   }

   /**
    * @return the index of the relevant calendar icon for the selected day
    */
   public int phaseIndex() {
      return phases.phaseIndex();
   }

   /**
    * @return an array of icon ids, for every phase of the moon
    */
   public static int[] getMoonIcons(Context context) {
      loadIcons(context);
      // Returns the shared cached array itself, so changes made by a caller affect every later
      // lookup.
      return iconIds;
   }

   /**
    * Lazy loading of icons for the moon phases
    * @param context context used to look up the drawables
    */
   private static void loadIcons(Context context) {
      // Loaded once. Later calls ignore their context.
      if (iconIds != null) {
         return;
      }
      int[] indexTable = MoonDay.getIndexTable();
      int count = indexTable.length;
      iconIds = new int[count];
      for (int idx = 0; idx < count; idx++) {
         // Icon name pattern, e.g. table value 7 gives "moon_07".
         String iconName = String.format("moon_%02d", indexTable[idx]);
         iconIds[idx] = AppHelpers.getDrawableId(context, iconName);
      }
   }
}
