package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

public class AppOfMonthItem extends MonthItem {

	AppOfMonthItem(CalendarEntry calendarEntry, int monthId) {
		super(calendarEntry, monthId, "App del Mese");
	}

	@Override
	protected String getExtra() {
		// Tag value is "PLAY,label,package": the colSubject and colExtra columns.
		// The cursor must still be open here.
		return "PLAY," + cursor.getString(colSubject) + "," + cursor.getString(colExtra);
	}

	@Override
	public String getViewText(View view) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("App del Mese: ");
		buffer.append(((TextView) view).getText().toString()).append("\n");
		String[] parts = ((String) view.getTag()).split(",");
		buffer.append("http://play.google.com/store/apps/details?id=").append(
				parts[2]);
		return buffer.toString();
	}

}
