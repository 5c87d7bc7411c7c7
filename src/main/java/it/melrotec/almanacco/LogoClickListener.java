package it.melrotec.almanacco;

import android.view.View;

/** Gestisce il tocco sul logo della testata */
class LogoClickListener implements View.OnClickListener {
    final LogoItem item;

    LogoClickListener(LogoItem logoItem) {
        item = logoItem;
    }

    @Override
    public void onClick(View v) {
        // Tapping the logo reinitialises the helpers through the entry's loader manager.
        MyApp.initHelpers(item.data.getLoaderManager());
    }
}
