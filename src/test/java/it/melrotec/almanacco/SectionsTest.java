/*
 * Exercises the section chooser SceltaDod and the ItemListBuilder that turns a day's items into
 * list rows. The first test unchecks one section and checks that the choice survives recreating
 * the activity with the cached preferences cleared. It then builds day lists before and after the
 * ".key" sibling is installed. The second test feeds stub items and checks each item's index, its
 * share of the rows, its headers and dividers, and which list it lands in.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The section chooser, and how the day list is built from its items. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
	@Before
	public void forgetPrefs() {
		// SceltaDod.prefs is static, so clearing it before each test keeps a preferences object
		// cached by an earlier test from leaking in.
		SceltaDod.prefs = null;
	}

	private static View row(SceltaDod activity, int position) {
		// The adapter is asked for the row view directly with a null convertView, so no list
		// layout pass is needed.
		ListAdapter adapter = activity.getListView().getAdapter();
		return adapter.getView(position, null, activity.getListView());
	}

	@Test
	public void chosenSectionsPersistAndFilterWithKey() throws Exception {
		ActivityController<SceltaDod> controller = Robolectric.buildActivity(SceltaDod.class).setup();
		assertEquals(26, controller.get().getListView().getAdapter().getCount());
		View sun = row(controller.get(), 1);
		assertEquals("Il Sole", ((TextView)sun.findViewById(android.R.id.text1)).getText().toString());
		CheckBox check = (CheckBox)sun.findViewById(R.id.checkBox);
		assertTrue(check.isChecked());
		// The click alone must store the change: the next line reads it back through
		// isCategoryEnabled for the Sun row's category.
		check.performClick();
		assertFalse(SceltaDod.isCategoryEnabled(controller.get(), 111));

		// The static cache is cleared before recreate, so the unchecked box must come from the
		// stored preferences rather than from the cached object.
		SceltaDod.prefs = null;
		controller.recreate();
		assertFalse(((CheckBox)row(controller.get(), 1).findViewById(R.id.checkBox)).isChecked());
		// Row 2 is still checked, so only the clicked section changed.
		assertTrue(((CheckBox)row(controller.get(), 2).findViewById(R.id.checkBox)).isChecked());

		CalendarEntry day = new CalendarEntry(0, new DayPageFragment());
		ItemListBuilder builder = new ItemListBuilder(controller.get(), day);
		builder.addItems(new SunItem(day));
		// Without the key the unchecked Sun still gives two rows.
		assertEquals(2, builder.getResult().rows.size());
		// With ".key" installed the unchecked Sun is left out, so Moon is the single item and
		// still takes two rows.
		PrefsTest.installSibling(".key");
		builder = new ItemListBuilder(controller.get(), day);
		builder.addItems(new SunItem(day));
		builder.addItems(new MoonItem(day));
		assertEquals(1, builder.getResult().items.size());
		assertEquals("La Luna", ((FeedItem)builder.getResult().items.get(0)).getTitle());
		assertEquals(2, builder.getResult().rows.size());
	}

	private static FeedItem item(final String title, final int span) {
		// The view is never built here: only the builder's item and row lists are inspected, so
		// createView can return null.
		FeedItem item = new FeedItem() {
			@Override
			public int getSpan() {
				return span;
			}

			@Override
			public View createView(int position, View convertView, ViewGroup parent, ViewFactory viewFactory) {
				return null;
			}
		};
		item.title = title;
		return item;
	}

	@Test
	public void rowsSpansAndIndexes() {
		CalendarEntry day = new CalendarEntry(0, new DayPageFragment());
		ItemListBuilder builder = new ItemListBuilder(RuntimeEnvironment.getApplication(), day);
		// addItems returns the item and sets its index to the position of its first row.
		FeedItem plain = builder.addItems(item(null, 1));
		FeedItem titled = builder.addItems(item("Titolo", 3));
		// addItem with span 0 puts the item only in savedItems, not in items or rows.
		FeedItem empty = builder.addItem(item("Vuoto", 0));
		DayListData result = builder.getResult();
		assertEquals(0, plain.index);
		assertEquals(2, titled.index);
		assertEquals(Arrays.asList(plain, titled), result.items);
		assertEquals(Arrays.asList(empty), result.savedItems);
		// Rows trace as plain (0), a header for "Titolo" (1), then titled's three spans with
		// dividers between them (2 to 6): 1 + 1 + 3 + 2 = 7.
		assertEquals(7, result.rows.size());
		assertTrue(result.rows.get(1) instanceof HeaderItem);
		// The even rows 2, 4 and 6 are the titled item and the odd rows are not, so the spans
		// alternate with dividers.
		for (int i = 2; i < 7; i++)
			assertEquals(i % 2 == 0, result.rows.get(i) == titled);
		assertTrue(result.rows.get(3) instanceof DividerItem && result.rows.get(5) instanceof DividerItem);
	}
}
