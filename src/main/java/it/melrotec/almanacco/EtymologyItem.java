/*
 * Shows the month's etymology as bare description text with no coloured heading, and shares it
 * with the month name in quotes in front.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

/** Voce sull'etimologia del mese corrente */
public class EtymologyItem extends MonthItem {
    EtymologyItem(CalendarEntry data, int category) {
        super(data, category, "Etimologia");
    }

    /** Mostra solo la descrizione, senza intestazione */
    @Override
    protected String buildDescription() {
        return cursor.getString(colDescription);
    }

    @Override
    public String getViewText(View view) {
        // Produces Etimologia di "<month name>": followed by the card's visible text.
        StringBuilder b = new StringBuilder();
        b.append("Etimologia di \"");
        b.append(AppHelpers.monthName(data.date)).append("\"");
        b.append(": ").append(((TextView) view).getText().toString());
        return b.toString();
    }
}
