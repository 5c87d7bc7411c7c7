/*
 * Shows the day's entries of one category as photo cards, with the database row chosen from the
 * list index. Each createView opens a cursor with load, positions it, builds the card through
 * createEntryView and closes it with release. The cursor and its column indexes are therefore
 * valid only in between. Subclasses change the image folder, the extra tag or the text, and
 * refresh evicts the large cached images of the same rows.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Elemento della lista che rappresenta un evento di una determinata categoria.
 */
public class EntryItem extends FeedItem {
    /**
     * Open only between load and release, null otherwise.
     */
    Cursor cursor;
    int colYear, colSubject, colDescription, colImage, colExtra, colImageDesc, colEntryId;
    /**
     * Indexes whose year animation already ran, so handleKey plays it at most once per index for
     * the life of this item.
     */
    Set shownPositions = new HashSet();
    boolean showYear;

    EntryItem(CalendarEntry data, int category, String title, boolean showYear) {
        this.data = data;
        this.category = category;
        this.title = title;
        this.showYear = showYear;
    }

    @Override
    void refresh() {
        ImageLoader store = MyApp.getStore();
        // Nothing can be evicted while the image store or the database isn't available.
        if (store == null) return;

        DbManager helper = MyApp.getHelper();
        if ((helper == null) || !helper.isOpen()) return;

        Cursor cursor = helper.queryImage(category, data.label);
        // Rechecked after the query, so a helper closed meanwhile leaves the cursor unread.
        if (helper.isOpen()) {
            cursor.moveToFirst();
            final int colImages = cursor.getColumnIndex("immagine");
            while (!cursor.isAfterLast()) {
                final String nome = cursor.getString(colImages);
                // Rows with an empty image name have no cached image. A key is the table prefix
                // followed by the name.
                if (!nome.equals("")) store.cancelLarge(getTableName() + nome);
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    @Override
    public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
        load();
        // The offset from this item's first index is halved to pick the row, so offsets 0 and 1
        // both read row 0 and offset 5 reads row 2. Past the last row, an empty plain View is
        // returned.
        if (!cursor.moveToPosition((index - this.index) / 2)) {
            v = new View(parent.getContext());
        } else
            v = createEntryView(v, parent.getContext(), vf);
        release();
        return v;
    }

    @Override
    public String getViewText(View view) {
        StringBuilder b = new StringBuilder();
        // The shared text is the title, the day and month of the date, and the card's visible
        // text.
        b.append(title).append(" ")
                .append(AppHelpers.formatDayMonth(data.date)).append(" ")
                .append(((TextView) view).getText().toString());
        return b.toString();
    }

    @Override
    public int getSpan() {
        // Counts the rows the helper reports for this category and day.
        return MyApp.getHelper().countDay(category, data.label);
    }

    @Override
    public void load() {
        cursor = MyApp.getHelper().queryDay(category, data.label);
        cursor.moveToFirst();
        colYear = cursor.getColumnIndex("anno");
        colSubject = cursor.getColumnIndex("soggetto");
        colDescription = cursor.getColumnIndex("descrizione");
        colExtra = cursor.getColumnIndex("extra");
        colImage = cursor.getColumnIndex("immagine");
        colImageDesc = cursor.getColumnIndex("imgdesc");
        colEntryId = cursor.getColumnIndex("voceid");
    }

    @Override
    public void release() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Prefix for image keys. It is empty here, and subclasses return folder names such as
     * "english/" or "mesi/".
     */
    public String getTableName() {
        return "";
    }

    public View createEntryView(View v, Context context, ViewFactory vf) {
        v = vf.recycleFotoView(v);
        CardViewHolder holder = (CardViewHolder) v.getTag();
        MyApp.applyTextSize(holder.text);
        MenuClickListener.attachListener(holder.text, new MenuClickListener(this));

        // Integer.valueOf throws NumberFormatException when the year column isn't a plain integer.
        // The value is kept for the handleKey animation.
        if (showYear)
            holder.year = Integer.valueOf(cursor.getString(colYear));
        // The plain tag carries the extra value and the keyed R.id.idvoce tag carries the entry
        // id, so both sit on the same view.
        holder.text.setTag(getExtra());
        holder.text.setTag(R.id.idvoce, cursor.getString(colEntryId));
        loadImage(holder.image, getTableName(), getImage(), cursor.getString(colImageDesc));

        holder.text.setText(toSpanned(buildDescription()));

        return v;
    }

    protected Spanned toSpanned(String value) {
        return Html.fromHtml(buildDescription());
    }

    protected String getImage() {
        return cursor.getString(colImage);
    }

    protected String buildDescription() {
        StringBuilder b = new StringBuilder();
        // Example with showYear, year "1969", subject "S", description "D" and a 2019 date: the
        // colour tag, then "<b>1969 - S</b></font> (50 anni fa): D".
        b.append(MyApp.colorTag("0099CC")).append("<b>");
        if (showYear)
            b.append(cursor.getString(colYear)).append(" - ");
        b.append(cursor.getString(colSubject)).append("</b></font>");
        if (showYear)
            b.append(yearsAgo(Integer.valueOf(cursor.getString(colYear))));
        b.append(": ").append(cursor.getString(colDescription));
        return b.toString();
    }

    /**
     * Wraps a heading in the same blue bold markup used for the subject and returns the same
     * builder for chaining.
     */
    protected StringBuilder appendHeading(StringBuilder b, String heading) {
        b.append(MyApp.colorTag("0099CC")).append("<b>");
        b.append(heading);
        b.append("</b></font>");
        return b;
    }

    /**
     * Counts calendar years from anno to the item's date. A difference of 1 gives " (un anno fa)"
     * and 34 gives " (34 anni fa)". Zero or a future year gives the empty string.
     */
    protected String yearsAgo(int anno) {
        String storicamente = "";
        int years = data.date.get(Calendar.YEAR) - anno;
        if (years > 0) {
            if (years == 1)
                storicamente = storicamente + " (" + "un anno fa" + ")";
            else storicamente = storicamente + " (" + years + " anni fa" + ")";
        }
        return storicamente;
    }

    protected String getExtra() {
        return cursor.getString(colExtra);
    }

    @Override
    public int getViewType() {
        // Shares the FOTO type, so the list hands back cards that recycleFotoView can reset.
        return ItemType.FOTO.getTypeIndex();
    }

    @Override
    public boolean handleKey(int index, View v) {
        boolean animated = false;
        // Only cards that show a year animate, and the result is whatever animateText reports.
        if (showYear && !shownPositions.contains(index)) {
            shownPositions.add(index);
            final CardViewHolder holder = (CardViewHolder) v.getTag();
            animated = holder.animateText(String.valueOf(holder.year),
                    new SlideTextAnimator());
        }
        return animated;
    }
}
