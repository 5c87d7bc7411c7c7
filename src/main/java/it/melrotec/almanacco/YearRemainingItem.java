/*
 * Shows the date's day of year, week number and days left until 31 December. The text is shared
 * under the title "Il Giorno", preceded by the long date.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/** Mostra indicazioni sull'avvicinarsi di capodanno */
public class YearRemainingItem extends TextItem {
    YearRemainingItem(CalendarEntry data) {
        this.data = data;
    }

    @Override
    public String getShareTitle() {
        return "Il Giorno";
    }

    @Override
    public String getViewText(View view) {
        StringBuilder b = new StringBuilder();
        b.append(AppHelpers.formatLongDateYear(data.date));
        b.append(": ");
        b.append(((TextView) view).getText().toString());
        return b.toString();
    }

    @Override
    protected String buildHtml() {
        // YEAR PROGRESS
        final Calendar dateCal = data.date;
        StringBuilder b = new StringBuilder();
        long daysToEndOfYear = daysUntilYearEnd(dateCal);

        b.append("E' il ");
        b.append(dateCal.get(Calendar.DAY_OF_YEAR)).append("°");
        b.append(" giorno dell'anno, ").append(dateCal.get(Calendar.WEEK_OF_YEAR)).append("ª settimana. ");
        // Example: on 30 December the gap is 1 day, which gives "Domani è l'ultimo giorno". On 29
        // December 2023 it reads "Alla fine del 2023 mancano 2 giorni."
        if (daysToEndOfYear == 0)
            b.append("E' l'ultimo giorno del ").append(dateCal.get(Calendar.YEAR)).append(".");
        else if (daysToEndOfYear == 1)
            b.append("Domani è l'ultimo giorno del ").append(dateCal.get(Calendar.YEAR)).append(".");
        else
            b.append("Alla fine del ").append(dateCal.get(Calendar.YEAR))
                .append(" mancano ").append(daysToEndOfYear).append(" giorni.");
        return b.toString();
    }

    private long daysUntilYearEnd(Calendar dateCal) {
        // The clone keeps the year and time of day, so only the date moves to 31 December.
        Calendar endOfYearCal = (Calendar) dateCal.clone();
        endOfYearCal.set(Calendar.MONTH, Calendar.DECEMBER);
        endOfYearCal.set(Calendar.DAY_OF_MONTH, 31);
        long diffInMs = dateCal.getTimeInMillis() -
                endOfYearCal.getTimeInMillis();
        // Whole days are the millisecond gap divided by 86,400,000, truncated toward zero, then
        // made positive.
        return Math.abs(diffInMs / (1000 * 60 * 60 * 24));
    }
}
