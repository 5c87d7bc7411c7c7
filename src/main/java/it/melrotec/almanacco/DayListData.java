/*
 * Result of buildData: the page date, the rows the list shows, the distinct items, and the items
 * whose state is saved.
 */
package it.melrotec.almanacco;

import java.util.ArrayList;
import java.util.List;

class DayListData {
	CalendarEntry date;
	
	List rows;
	List items;
	List savedItems;
	
	DayListData(CalendarEntry date)
	{
		rows = new ArrayList();
    	items = new ArrayList();
    	savedItems = new ArrayList();
		this.date = date;
	}

}
