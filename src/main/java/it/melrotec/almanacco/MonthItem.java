/*
 * Base for entries tied to the month rather than a year. The year is never shown, images are
 * looked up under "mesi/", and shared text starts with "Mese di", the month name and a dash.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

/** Una voce relativa allo specifico mese */
public class MonthItem extends EntryItem {
    MonthItem(CalendarEntry data, int category, String title) {
        super(data, category, title, /* showYear: */ false);
    }

    @Override
    public String getTableName() {
        return "mesi/";
    }

    @Override
    public String getViewText(View view) {
        StringBuilder b = new StringBuilder();
        b.append("Mese di ").append(AppHelpers.monthName(data.date));
        b.append(" - ").append(((TextView) view).getText().toString());
        return b.toString();
    }
}
