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
        MyApp.showLogoDialog(item.data.getFragmentManager());
    }
}
