package it.melrotec.almanacco;

public class GrassetItem extends MonthItem {
    GrassetItem(CalendarEntry data, int category) {
        // No title is passed.
        super(data, category, null);
    }

    /** Mostra solo la descrizione, senza intestazione */
    @Override
    protected String buildDescription() {
        return cursor.getString(colDescription);
    }

    /** L'immagine ha un nome fisso ricavato dall'etichetta del giorno */
    @Override
    protected String getImage() {
        // Not read from the image column, and refresh cancels the same key under the "mesi/"
        // prefix.
        return grassetName();
    }

    @Override
    void refresh() {
        ImageLoader store = MyApp.getStore();
        if (store == null) return;
        store.cancelLarge(getTableName() + grassetName());
    }

    private String grassetName() {
        return "grasset" + data.label;
    }
}
