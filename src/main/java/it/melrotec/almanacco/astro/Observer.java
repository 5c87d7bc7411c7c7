package it.melrotec.almanacco.astro;

import java.util.Calendar;

public class Observer extends Astronomy {
	int year;
	int month;
	int day;
	int hour;
	int minute;
	int second;
	
	/** engaged daylight saving time? */
	boolean daylightSaving;
	
	Calendar calendar;

	/** observer's latitude in degrees */
	double latitude;

	/** observer's longitude in degrees */
	double longitude;
	/** observer's altitude in meters */
	double altitude;
	
	Dms latitudeDms, longitudeDms;
	
	double horizonDip;
	
	String name = "void";
	/** observer's time zone offset in minutes */
	int timezoneMinutes;
	/**
	 * Creates a new Observer object.
	 */
	Observer() {
		// default is the current time
		update(Calendar.getInstance(), 0.0, 0.0, 0.0);
	}
	
	/**
	 * update derives the offset from the calendar. The copied timezoneMinutes then overrides it,
	 * so an offset set on the source carries over.
	 */
	Observer(Observer observer) {
		update(observer.calendar, 
			observer.latitude, 
			observer.longitude, 
			observer.altitude);
		timezoneMinutes = observer.timezoneMinutes;
	}

	/**
	 * Creates a new Observer with details of time etc.
	 * 
	 * @param calendar Calendar with the time and timezone
	 * @param latitude Observer's latitude, North is positive
	 * @param longitude Observr's longitude East is positive
	 * @param altitude Observer's altitude in meters
	 */
	Observer(Calendar calendar, double latitude, double longitude, double altitude) {
		update(calendar, latitude, longitude, altitude);
	}
	
	void update(Calendar calendar, double latitude, double longitude, double altitude) {
		setLocation(latitude, longitude, altitude);
		setTime(calendar);		
	}
	
	public void setLocation(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		latitudeDms = new Dms(latitude);
		longitudeDms = new Dms(longitude);
		// Set the location through here so horizonDip stays in step with altitude.
		horizonDip = horizonDip(this.altitude);
	}
	
	public void setTime(Calendar cl) {
		this.year = cl.get(Calendar.YEAR);
		this.month = cl.get(Calendar.MONTH) + 1; // Java months are 0-11
		this.day = cl.get(Calendar.DAY_OF_MONTH);
		this.hour = cl.get(Calendar.HOUR_OF_DAY);
		this.minute = cl.get(Calendar.MINUTE);
		this.second = cl.get(Calendar.SECOND);
		// Cloned so later changes to the caller's Calendar do not move the observer.
		this.calendar = (Calendar) cl.clone();
		// Runs on every setTime, so it replaces any offset copied or set before.
		updateTimezone();
	}
	
	void updateTimezone() {
		Calendar cl = (Calendar) calendar.clone();
		int zoneOffset = cl.get(Calendar.ZONE_OFFSET);
		int dstOffset = cl.get(Calendar.DST_OFFSET);
		// Milliseconds to minutes: zone 3600000 plus DST 3600000 gives 120.
		timezoneMinutes =
		(zoneOffset + dstOffset) / (1000 * 60);
		daylightSaving = dstOffset > 0;
	}
	
	public void stepBack() {
		// setTime recomputes the offset for the new date, so a DST change across the step is
		// reflected.
		setTime(CalendarUtil.previousDay(calendar));
	}
	
	public void stepForward() {
		setTime(CalendarUtil.nextDay(calendar));
	}
	
	String timeLabel() {
		return "Ora " + (!daylightSaving ? "Solare" : "Legale");
	}
	
	String formatNumber(double value) {
		return "" + value;
	}
	
	public String toString() {
		String zenith = "" + Twilight.ACTUAL;
		String zenithDegrees = Twilight.ACTUAL.formatDegrees();
		String altitudeLabel = altitude == 1.0 ? "un" : formatNumber(altitude);
		String timeLabel = timeLabel();
		return String.format("Latitudine %s N,  Longitudine %s E, " +
				 "Altezza %s m.s.l.m., tz: %d (%s), Zenith del sole %s (%s)",
				latitudeDms, longitudeDms, altitudeLabel, timezoneMinutes,
				timeLabel, zenith,zenithDegrees);
	}

}
