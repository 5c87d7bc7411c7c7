package it.melrotec.feast;

import java.util.Calendar;

public class Feasts {

	/** 
	 * Può essere utilizzato per impostare su un calendario la data della festività in questione.
	 * 
	 * @param day Il giorno da modificare.
	 * @param feast L'id della festa.
	 * @return Lo stesso calendario con la data della festa.
	 */
    public static final Calendar applyFeast(Calendar day,  int feast)
   { 
	   // Only ids 1 to 4 are valid. Every setter keeps the calendar's year and time of day and
	   // changes only month and day.
	   switch (feast)
	   {
	   	   // Natale
	   	   case 1:
	   		   return setChristmas(day);
	   		   
	   	   // Pasqua
	   	   case 2:
	   		   return setEaster(day);	              	   
	   		   
	   	   // Martedì grasso
	   	   case 3:
		   		   return setShroveTuesday(day);

	   	   // Festa di ottobre
	   	   case 4:
		   		   return setOctoberFeast(day);	              	          
	   		   
	   	   default:
	   		   throw new IllegalArgumentException("Feast unknonwn");
	   }
    }
    
	/** 
	 * Può essere utilizzato per impostare su un calendario la data della prossima occorrenza delle festività in questione rispetto all'argomento corrente.
	 * 
	 * @param today Il giorno da modificare.
	 * @param feast L'id della festa.
	 * @return Lo stesso calendario con la prossima data della festa.
	 */
    public static final Calendar nextFeast(Calendar today, int feast)
    {
    	// Works on a copy so that today keeps its own date while the feast date is computed; only
    	// the time of day carries over to the copy.
    	Calendar feastDate = (Calendar)today.clone();
    	applyFeast(feastDate, feast);
   	
    	// A feast on the same day has the same time of day and so is not "before"; it rolls to
    	// next year. For example, today 25 December returns 25 December of the next year.
    	if (today.before(feastDate))
    		copyTime(today, feastDate);
    	else
    	{
    		// The year is moved first, so the feast is then applied within the following year.
    		today.add(Calendar.YEAR, 1);
    		applyFeast(today, feast);
    	}
    	
    	// The passed calendar is changed in place and returned; callers that need today unchanged
    	// must pass a clone.
    	return today;
    }
    
	/** 
	 * Sposta la data sul giorno della settimana indicato.
	 * 
	 * Con weekOffset positivo si avanza alla weekOffset-esima occorrenza successiva di quel giorno,
	 * con weekOffset negativo si arretra alla corrispondente occorrenza precedente; con 0 la data resta invariata.
	 *  
	 * @param day Il Giorno da modificare.
 	 * @param numWeekDay Il giorno della settimana (ad es. Calendar.SUNDAY, Calendar.MONDAY, etc).
	 * @param weekOffset Il numero di occorrenze di cui spostarsi (può anche essere negativo).
	 * @return Lo stesso calendario con il giorno della settimana corrispondente.
	 */
    public static final Calendar moveToWeekday(Calendar day, int numWeekDay, int weekOffset)
    {
    	// The starting day itself never counts, in either direction. For example, from a Monday
    	// with target Thursday and offset 1: +3 days. From a Thursday with offset 1: +7 days. With
    	// offset -1: -7 days.
    	if (weekOffset != 0)
    	{
    		int weekDay = day.get(Calendar.DAY_OF_WEEK);
    		int wd = numWeekDay;
    		int wo = weekOffset;
    		if (wo > 0)
    		{
    			if (weekDay < wd)
    				wd -= weekDay;
    			else
    				wd = wd - weekDay + 7;	
    			
    			// The first occurrence is covered by the day shift above; the remaining
    			// occurrences are whole weeks.
    			wo--;
    		}
    		else
    		{
    			if (weekDay > wd)
    				wd -= weekDay;
    			else
    				wd = wd - weekDay - 7;
    			
    			wo++;
    		}

			day.add(Calendar.DAY_OF_MONTH, wd);
			day.add(Calendar.WEEK_OF_YEAR, wo);
    	}
    	    	
    	return day;
    }
    
    // Vero per gli anni successivi al 1582
    public static final boolean isGregorian(Calendar day)
    {
    	return (day.get(Calendar.YEAR) > 1582);
    }
   
    protected static final Calendar setEaster(Calendar day) 
    {
    	// Calcolo della data di Pasqua nel calendario gregoriano
    	int year = day.get(Calendar.YEAR);
    	if (year <= 1582)
    		throw new IllegalArgumentException("Algorithm invalid before April 1583");
    	
   		// Worked example for 2024: a=11, b=21, c=3, d=1, e=2517, h=19, l=25, then +6 gives 31, so
   		// 31 March.
   		int a = year % 19 + 1;
   		int b = year / 100 + 1;
   		int c = (3 * b) / 4 - 12;
   		int d = (8 * b + 5) / 25 - 5;
   		int e = (5 * year) / 4 - c - 10;
   		int h = (11 * a + 20 + d - c) % 30;

   		// Shifts the moon one day in the two exceptional cases of the computus.
   		if (((h == 25) && (a > 11)) || (h == 24))
   			h++;

   		int l = 44 - h;

   		// Keeps the full moon on or after 21 March.
   		if (l < 21)
   			l += 30;
   			
   		// Moves to the Sunday strictly after day l; if l is already a Sunday, it adds 7.
   		l += 7 - ((e + l) % 7);
   			
   		// Days past 31 are counted into April, so l=33 gives 2 April.
   		if (l > 31)
   		{
   			l -= 31;
   			// Aprile
   			day.set(year, Calendar.APRIL, l);
   		}
   		else
   			// Marzo
   			day.set(year, Calendar.MARCH, l);

   		return day;
   }
 
    protected static final Calendar setShroveTuesday(Calendar day)
    {
    	setEaster(day);
    	// 47 days before Easter. For example, Easter on 31 March 2024 gives 13 February 2024.
    	day.add(Calendar.DAY_OF_MONTH, -47);
    	return day;
    }

    protected static final Calendar setChristmas(Calendar day)
    {
    	day.set(Calendar.MONTH, Calendar.DECEMBER);
    	day.set(Calendar.DAY_OF_MONTH, 25);

        return day;
    }

    protected static final Calendar setOctoberFeast(Calendar day)
    { 
    	day.set(Calendar.MONTH, Calendar.OCTOBER);
    	day.set(Calendar.DAY_OF_MONTH, 31);
    	// Starts from 31 October and takes the fourth Thursday strictly after it, November's fourth.
    	// From a Tuesday 31 October: +2 days gives 2 November, +3 weeks gives 23 November.
    	moveToWeekday(day, Calendar.THURSDAY, 4);

    	return day;
    }

    private static void copyTime(Calendar destination, Calendar source)
    {
    	// The destination takes the source's full instant, date and time together.
    	destination.setTimeInMillis(source.getTimeInMillis());
    }
}
