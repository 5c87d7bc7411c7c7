/*
 * List screen of content categories, each a numeric id with a label. Each category's on/off state
 * lives in the private scelte preferences under cat followed by the id, and defaults to enabled.
 * onCreate loads those preferences into a static field first, and setCategoryEnabled writes
 * through that field.
 */
package it.melrotec.almanacco;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SceltaDod extends ListActivity
{
	private List categories = new ArrayList();
	/**
	 * Cached from the first context passed to getPrefs and reused by all later calls.
	 */
	static SharedPreferences prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scelta_list);

		getPrefs(this);
		loadCategories();

		// Main title
		TextView mainTitle = (TextView)findViewById(R.id.titolo);
		// Sub title
		TextView subTitle = (TextView)findViewById(R.id.giorno);

		// Title style
		MyApp.applyTypeface(mainTitle, subTitle);
		subTitle.setText("Scelta Sezioni");

		setListAdapter(new ChoiceAdapter(this, SceltaDod.this, categories));
	}

	public void doHome(View v)
	{
		// Do nothing
	}

	static final SharedPreferences getPrefs(Context context)
	{
		// Lazy load
		if (prefs == null)
			prefs = context.getSharedPreferences("scelte", Context.MODE_PRIVATE);
		return prefs;
	}
	
	public static boolean isCategoryEnabled(Context context, int catId)
	{
		// A category with no stored value counts as enabled.
		return getPrefs(context).getBoolean(categoryKey(catId), true);
	}

	void setCategoryEnabled(int catId, boolean enabled)
	{
		// Uses the static field directly, so getPrefs must have run first, as it does in onCreate.
		SharedPreferences.Editor e = prefs.edit();
		String key = categoryKey(catId);
		e.putBoolean(key, enabled);
		// commit writes synchronously, and RESULT_OK then tells the caller that a choice changed.
		e.commit();
		setResult(RESULT_OK);
	}

	private static String categoryKey(int catId)
	{
		return "cat" + catId;
	}
	
	private void loadCategories()
	{
		// The order of these calls sets the list order. Changing an id detaches it from its stored
		// choice, since the key is built from the id.
		addCategory(31, "Santi del giorno");
		addCategory(111, "Il Sole");
		addCategory(112, "La Luna");
		addCategory(5, "Oggi \u00e8...");
		addCategory(2, "Accadde Oggi");
		addCategory(11, "Scopri l'Intruso");
		addCategory(1, "Nati in questo giorno");
		addCategory(15, "Anagrammi");
		addCategory(61, "Nati... sportivi");
		addCategory(44, "Pillole di Buonumore");
		addCategory(41, "Frase del giorno");
		addCategory(3, "Eventi Sportivi");
		addCategory(21, "Parole e Modi di Dire");
		addCategory(8, "Angolo della Lettura");
		addCategory(9, "Novit\u00e0 in Libreria");
		addCategory(113, "La Striscia");
		addCategory(42, "Curiosit\u00e0 sui Comuni");
		addCategory(115, "Striscia del Weekend");
		addCategory(12, "English Quiz");
		addCategory(13, "L'inglese del luned\u00ec");
		addCategory(4, "I Doodle di Google");
		addCategory(45, "Note Civiche");
		addCategory(43, "Racconti di Viaggio");
		addCategory(99, "Il Mondo degli Animali");
		addCategory(98, "Ricetta della Settimana");
		addCategory(114, "Nei prossimi giorni");
	}
	
	private void addCategory(int id, String name)
	{
		ChoiceItem item = new ChoiceItem(this, id, name);
		categories.add(item);
	}
}
