/*
 * One day's page, chosen by a day offset in its arguments. buildData adds the feed sections in
 * display order through ItemListBuilder. Sections added with addItem are also kept in savedItems.
 * onSaveInstanceState stores their state along with the day label, and a later buildData passes
 * that state back to them when the day matches.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class DayPageFragment extends DayListFragment {
		
	/**
	 * The offset goes into the arguments, and DayListFragment copies it into the loader bundle.
	 */
	static DayPageFragment newInstance(int offset) {
		DayPageFragment f = new DayPageFragment();
		
		Bundle args = new Bundle();
		args.putInt("offset", offset);
		f.setArguments(args);
		return f;        
	}

	@Override
	protected DayListData buildData(FragmentActivity activity, Bundle args) {
		int dayOffset = args.getInt("offset");
		CalendarEntry d1 = new CalendarEntry(dayOffset, this);
		// d2 is built from the next offset and feeds only the second SaintsItem near the end.
		CalendarEntry d2 = new CalendarEntry(dayOffset + 1, this);
		// Called on the loader's background thread, not the UI thread.
		if (DbManager.hasNoEntries(d1.label))
			DbManager.downloadDay(activity, d1.label);
		// Saved state only applies to the day it was saved for. When the stored date differs from
		// d1's label, args becomes null, so the quiz and anagram items get null instead of another
		// day's state. A bundle without "date" is passed on unchanged.
		if (args != null) {
			String date = args.getString("date");
			if (date != null && !date.equals(d1.label))
				args = null;
		}
    	// Sections appear in the order they are added; any section the builder drops leaves no
    	// gap.
    	ItemListBuilder builder = new ItemListBuilder(activity, d1);
    	builder.addItems(new YearRemainingItem(d1)); 
    	builder.addItems(new SaintsItem(d1, false));
    	builder.addItems(new CursorItem(d1, 51, activity, "Guida App")); 
    	builder.addItems(new SunItem(d1));
    	builder.addItems(new MoonItem(d1));
    	builder.addItems(new EntryItem(d1, 5, "Oggi è...", false));
    	builder.addItems(new ShareLinkItem(d1, 70, "Segnalazioni")); 
    	builder.addItems(new EntryItem(d1, 2, "Accadde Oggi", true));
        builder.addItems(new AdItem(d1));    	
    	// addItem, unlike addItems, also registers the item in savedItems, so onSaveInstanceState
    	// writes its state.
    	builder.addItem(new IntruderQuizItem(d1, 11, "Scopri l'Intruso", args));
    	builder.addItems(new PromoBanner(d1, activity)); 
    	builder.addItems(new EntryItem(d1, 1, "Nati in questo giorno", true));
    	builder.addItem(new AnagramItem(d1, args));
    	builder.addItems(new EntryItem(d1, 61, "Nati... sportivi", true));
    	builder.addItems(new TipItem(d1)); 
        builder.addItems(new PhraseItem(d1, 41, "Frase del giorno"));
        builder.addItems(new EntryItem(d1, 3, "Eventi Sportivi", true));
        builder.addItems(new TextEntryItem(d1, 21, "Parole e Modi di Dire"));
        builder.addItems(new AdItem(d1));
        builder.addItems(new EntryItem(d1, 8, "Angolo della Lettura", false));
        builder.addItems(new CategoryItem(d1, 9, "Novità in Libreria", "libri/"));
    	builder.addItems(new SingloidStripItem(d1));    	
        builder.addItems(new TextEntryItem(d1, 42, "Curiosità sui Comuni"));
    	builder.addItems(new WeekendStripItem(d1));
        builder.addItem(new EnglishQuizItem(d1, 12, "English Quiz", args));
        builder.addItems(new EnglishEntryItem(d1, 13, "L'inglese del lunedì", false));
        builder.addItems(new CategoryItem(d1, 4, "I Doodle di Google", "doodles/"));
        builder.addItems(new TextEntryItem(d1, 45, "Note Civiche"));
        builder.addItems(new BlogEntryItem(d1, 43, "Racconti di Viaggio"));
        builder.addItems(new CategoryItem(d1, 99, "Il Mondo degli Animali", "animali/"));
        builder.addItems(new CategoryItem(d1, 98,"Ricetta della Settimana", "ricette/"));
        builder.addItems(new SaintsItem(d2, true));
        builder.addItems(new AdItem(d1));
    	builder.addItems(new UpcomingItem(d1));
    	builder.addItems(new LogoItem(d1));
    	return builder.getResult();
	}    
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written before the first load has finished or when no item keeps state.
        if (date == null || savedItems == null || savedItems.size() == 0)
        	return;
        // buildData compares this label against d1 on restore.
        outState.putString("date", date.label);
        for (Object i : this.savedItems) {
        	((FeedItem)i).saveState(outState);
		}
    }
	
}
