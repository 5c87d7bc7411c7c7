package it.melrotec.almanacco.astro;

import java.util.Calendar;

/**
 * All values are computed in the constructor; the text methods only read the fields.
 */
public class MoonDay extends MoonCalculator {	
	
	// tabella delle età della Luna in giorni
	static double[] ageTable = new double[] {
		0, 0.34, 0.79, 1.24, 1.69, 2.14, 2.58, 3.03, 3.47, 3.92, 4.37, 4.82,
		5.27, 5.72, 6.18, 6.65, 7.12, 7.60, 8.09, 8.58, 9.09, 9.60, 10.13,
		10.66, 11.21, 11.76, 12.32, 12.89, 13.46, 14.04, 14.62, 15.20, 15.78,
		16.36, 16.94, 17.47, 18.04, 18.60, 19.15, 19.7, 20.23, 20.76, 21.28,
		21.78, 22.28, 22.77, 23.26, 23.73, 24.20, 24.67, 25.13, 25.58, 26.03,
		26.48, 26.93, 27.38, 27.83, 28.27, 28.72 };

	// indexing array
	static public int[] indexTable = new int[30];

	/**
	 * Returns the shared array itself, so changes made by callers affect phaseIndexAt.
	 */
	public static int[] getIndexTable() {
		return indexTable;
	}

	static {

		// indexTable[0] keeps its default 0. The entries increase, so the ageTable values they
		// select increase too, which phaseIndexAt relies on.
		indexTable[1] = 4;
		indexTable[2] = 6;
		indexTable[3] = 8;
		indexTable[4] = 9;
		indexTable[5] = 11;
		indexTable[6] = 13;
		indexTable[7] = 16;
		indexTable[8] = 17;
		indexTable[9] = 19;
		indexTable[10] = 21;
		indexTable[11] = 23;
		indexTable[12] = 24;
		indexTable[13] = 25;
		indexTable[14] = 27;
		indexTable[15] = 29;
		indexTable[16] = 30;
		indexTable[17] = 31;
		indexTable[18] = 33;
		indexTable[19] = 35;
		indexTable[20] = 36;		
		indexTable[21] = 37;
		indexTable[22] = 39;
		indexTable[23] = 41;
		indexTable[24] = 43;
		indexTable[25] = 44;
		indexTable[26] = 47;
		indexTable[27] = 51;
		indexTable[28] = 52;
		indexTable[29] = 55;
	}

	/** The Moon's phase */
	double phaseAngle = -1;

	/** The Moon's age in days */
	double age = -1;

	/** The Moon's visibility percent (%) */
	double visibility = -1;

	/** The Moon's azimuth */
	double azimuth = -1;

	/** The time of the Moon's rise in hours and minutes */
	HourAngle riseTime = null;

	/** The time of the Moon;s set in hours and minutes */
	HourAngle setTime = null;

	/** True if rising from the previous day */
	boolean riseYesterday = false;

	/** True if the Moon rises during the day */
	boolean hasRise = false;
	
	/** True if the Moon sets during the day */
	boolean hasSet = false;

	/** True if the Moon;s set is on the next day */
	boolean setsNextDay = false;
	
	/** Contains Rise and Set code and time */
	MoonEvent events[] = new MoonEvent[2];
	
	/** Dates computed for the observer's day */
	Calendar[] phaseDates = null;

	/** Contains all the data required to do all the computations */
	Observer observer;

	/** Should short text be used, or should long text be output. */
	static boolean useShortText = true;

	/**
	 * Constructor for MoonDay
	 * 
	 * @param observer
	 */
	MoonDay(Observer observer) {
		// Save the settings
		this.observer = new Observer(observer);
        // ts[0] feeds the rise event and ts[1] the set event. The observer was copied, so the day
        // steps below never alter the caller's object.
        double[] ts = computeTimes(this.observer);
        events[0] = new MoonEvent(this, ts[0], this.observer);
        events[1] = new MoonEvent(this, ts[1], this.observer);
	
        // the long text output requires additional data
        if (!useShortText) {
			// limitations for the moon rise / set calculations
			setsNextDay = setsOnNextDay(events);
			// Rise reported as always up: use the previous day's rise instead. riseYesterday is
			// set only if that rise is a real time.
			if (events[0].isUp()) {
				Observer o = new Observer(this.observer);
				o.stepBack();
				ts = computeTimes(o);
		        events[0] = new MoonEvent(this, ts[0], o);
		        riseYesterday = events[0].isOk();
			}
			// Set after midnight: take the next day's set, and keep the flag only if that set is a
			// real time.
			if (setsNextDay) {
				Observer o = new Observer(this.observer);
				o.stepForward();
				ts = computeTimes(o);
		        events[1] = new MoonEvent(this, ts[1], o);
		        setsNextDay = events[1].isOk();
			}
        }
		// Must follow the event changes above, because the fields are copied from the final
		// events.
		updateFields();
		phaseDates = dateTimesFor(this.observer.calendar);
	}

	/**
	 * Calculate the rise and set times for the moon
	 * 
	 * @param observer
	 * @return the rise and set times
	 */
	double[] computeTimes(Observer observer) {
        // Integer division passes the offset in whole hours, e.g. 120 minutes gives 2.
        return moonRiseSet(observer.year, observer.month, observer.day,
        			observer.timezoneMinutes / 60 , observer.latitude,
        			observer.longitude);
	}
	
	/**
	 * True when today has no valid set, or when both events are valid and the rise comes after the
	 * set.
	 */
	boolean setsOnNextDay(MoonEvent[] events) {
		return !events[1].isOk() || 
			    events[0].isOk() && (HourAngle.compare(events[0].time, events[1].time) > 0);
	}
	
	void updateFields() {
		hasRise = events[0].isOk();
		if (hasRise) {
			riseTime = events[0].time;
		}
		hasSet = events[1].isOk();
		if (hasSet) {
			setTime = events[1].time;
		}
		// Azimuth, phase, age and visibility come from the observer's own clock time, not from
		// either event.
		MoonPosition mp = new MoonPosition(this, observer);
		if (mp != null) {
			azimuth = mp.azimuth;
			phaseAngle = mp.phaseAngle;
			age = mp.age;
			visibility = mp.visibility;
		}
	}
	
	/**
	 * Offset in force at c's instant, DST included: 3600000 + 3600000 ms gives 120 minutes.
	 */
	int timezoneOffsetMinutes(Calendar c) {
		return (c.get(Calendar.ZONE_OFFSET)     +
				c.get(Calendar.DST_OFFSET)) / 
				(1000 * 60);

	}
	
	Calendar localCalendar() {
		return (Calendar) observer.calendar.clone();
	}
	
	/**
	 * jdToDate yields UT fields. They are set as wall time and then shifted by the offset at that
	 * date. Example: observer at +60 with the date in DST at +120 gives 120 − 60 + 60 = 120
	 * minutes added.
	 */
	Calendar calendarAt(double jd) {
		double jDate[] = jdToDate(jd);
        Calendar c = localCalendar();
        c.set((int) jDate[0], (int) jDate[1] - 1, (int) jDate[2],
        		(int) jDate[4], (int) jDate[5], (int) jDate[6]);
        // adjust timezone
        c.add(Calendar.MINUTE, 
        		timezoneOffsetMinutes(c) -
        		timezoneOffsetMinutes(observer.calendar) +      		
        		observer.timezoneMinutes);
        return c;
	}
	
	/**
	 * One Calendar per phase Julian day, in the same order.
	 */
	Calendar[] dateTimesFor(int year, int month, int day) {
        double[] ts = phaseJulianDays(year, month, day);
        Calendar[] dates = new Calendar[ts.length];
        for (int i = 0; i < ts.length; i++) {
        	dates[i] = calendarAt(ts[i]);
        }
		return dates;
	}

	/**
	 * For each slot, this returns the first date after noon of the given day. That is today's date
	 * if later, otherwise the same slot from the set for 7 days past today's last date. Both sets
	 * need the same length and at least one entry.
	 */
	Calendar[] nearestDates(int year, int month, int day) {
		Calendar[] dates = dateTimesFor(year, month, day);
		int length = dates.length;
		Calendar date = localCalendar();
		date.set(year, month-1, day, 12, 0, 0); // The middle of the day		
		Calendar[] nextDates;
		// nextDates = dates makes every slot come from this set.
		if (date.before(dates[0])) {
			nextDates = dates;
		} else {
			Calendar later = (Calendar) dates[length - 1].clone();
			later.add(Calendar.DAY_OF_MONTH, 7);
			nextDates = dateTimesFor(later.get(Calendar.YEAR),
					later.get(Calendar.MONTH) + 1,
					later.get(Calendar.DAY_OF_MONTH));
		}

		Calendar[] dt = new Calendar[length];
		for (int i = 0; i < length; i++) {
			dt[i] = dates[i].after(date) ? dates[i] : nextDates[i];
		}
		
		return dt;
	}
	
	Calendar[] dateTimesFor(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1; // Java months are 0-11
        int day = c.get(Calendar.DAY_OF_MONTH);
        return nearestDates(year, month, day);
	}
	
	/**
	 * Needs at least three phaseDates.
	 */
	Calendar getReferenceDate() {
		return phaseDates[2];
	}

	String formatAzimuth(double azimuth) {
		// Rounded to whole degrees.
		return String.format("(azimuth %s°)", Math.round(azimuth));
	}
	
	/**
	 * Get a String giving all details about the moonrise, moonset, and about
	 * today's phase.
	 * 
	 * @return A String giving full and complete information about today's rise,
	 *         set, and phase of the moon
	 */
	String toLongText() {
		// A single phrase covers no rise and no set, or no rise with the moon down and its set on
		// the next day. position is read only for valid events, which always have one. −1 is
		// phaseAngle's unset default.
		return String.format("La <b>Luna</b> %s. %s.",
			(!hasRise && !hasSet) || (!hasRise && events[0].isDown() && setsNextDay) ?
			((events[0].isUp() ? "è sempre visibile" : "non è visibile")) :			
			String.format("%s, %s", 
				hasRise ?
						(riseYesterday ? "è sorta ieri" :
						String.format("sorge alle <b>%s</b> %s",
						      events[0].time, formatAzimuth(events[0].position.azimuth))) :
				     (events[0].isUp() ?
				     "è visibile ad inizio giornata" :
				     "non è visibile ad inizio giornata"
				     ),
				hasSet ? 
						String.format("tramonta alle <b>%s</b> %s%s", events[1].time,
								(setsNextDay ? "del giorno successivo " : ""),
						      formatAzimuth(events[1].position.azimuth)) :
					(events[1].isUp() ?
					     "è visibile per il resto del giorno" :
					     "non è visibile per il resto del giorno"
					     )
			),
			((phaseAngle != -1) ? (String.format(
					"Fase Lunare: %s. Visibile al: %s%%. Età della Luna: %.2f giorni",
					MoonPhase.fromAge(age),  Math.round(visibility), age			
			)
			) : ("Per questo giorno non sono disponibili ulteriori dati sulla luna")));
	}

	String toShortText() {
		String riseClause = "", setClause = "", description;
		if (!hasRise && !hasSet) {
			description = events[0].isUp() ?
		    "è visibile tutto il giorno" :
		    "oggi non è visibile";
		} else {
			if (hasRise)
				riseClause = String.format("sorge alle <b>%s</b> %s",
						events[0].time,
						formatAzimuth(events[0].position.azimuth));
			if (hasSet)
				setClause = String.format("tramonta alle <b>%s</b> %s",
						events[1].time,
						formatAzimuth(events[1].position.azimuth));

			// hour is the event hour that HourAngle is built from. A smaller rise value
			// therefore means the rise comes first; otherwise the set comes first.
			description = hasRise ? (hasSet ?
			(events[0].hour < events[1].hour ? 
					String.format("%s e %s", riseClause, setClause) :
					String.format("prima %s e poi %s", setClause, riseClause)) :								
				String.format("%s", riseClause)) :
			String.format("%s", setClause);
		}

		return String.format("La <b>Luna</b> %s. %s.", description,
			((phaseAngle != -1) ? (String.format(
					"Fase Lunare: %s. Visibile al: %s%%. Età della Luna: %.2f giorni",
					MoonPhase.fromAge(age),  Math.round(visibility), age			
			)
			) : ("Per questo giorno non sono disponibili ulteriori dati sulla luna")));
	}

	public int phaseIndex() {
		return phaseIndexAt(age);
	}

	/**
	 * Finds the first boundary above age, then steps back if the previous boundary is nearer.
	 * Example: age 10.0 lies between 9.60 (i = 10) and 10.66 (i = 11); 0.40 < 0.66 gives 10. Ages
	 * below 0, or at or past 27.38, give 0.
	 */
	public int phaseIndexAt(double age) {
		int idx = 0;

		for (int i = 0; i < indexTable.length; i++)
			if (age < ageTable[indexTable[i]]) {
				idx = i;
				break;
			}

		if (idx > 0) {
			// Quale è il valore che si avvicina di più?
			double d1 = ageTable[indexTable[idx]] - age;
			double d2 = age - ageTable[indexTable[idx - 1]];
			if (d2 < d1)
				idx--;
		}
		// idx è l'indice dell'intervallo corrispondente
		return idx;
	}


	public String describe() {
		// useShortText is static and is also read by the constructor. The previous and next day
		// lookups run only when it is false, so set it before building a MoonDay.
		return useShortText ? toShortText() : toLongText();
	}

	@Override
	public String toString() {
		return describe();
	}

}
