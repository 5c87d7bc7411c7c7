/*
 * Keeps the section title view of an inflated header, so recycled headers skip the lookup.
 */
package it.melrotec.almanacco;

import android.widget.TextView;

class HeaderHolder {
    TextView sectionText;
}
