package it.melrotec.almanacco;

import android.view.View;
import android.widget.ImageView;

import it.melrotec.almanacco.astro.MoonCalendar;

/** La Luna, opzionalmente animata */
public class MoonItem extends SideImageItem {
    MoonCalendar moonCalendar;
    boolean started;

    MoonItem(CalendarEntry data) {
        super(data);
        moonCalendar = new MoonCalendar();
        moonCalendar.setDate(data.date);
        title = "La Luna";
        category = 112;
    }

    @Override
    protected String getMessage() {
        return moonCalendar.moonDescription();
    }

    @Override
    protected void styleImage(ImageView imageView) {
        imageView.setImageResource(moonCalendar.getMoonIcon(imageView.getContext()));
    }

    @Override
    public boolean handleKey(int index, View v) {
        boolean animated;
        // The animation starts only on the first call. Every later call returns false.
        if (started)
            animated = false;
        else {
            started = true;
            animated = true;
            final ImageView imageView = (ImageView) v.findViewById(R.id.image);
            // Cycles through the moon icons starting at the current phase, and the cycler is kept
            // as the row's tag, where ViewFactory.recycleSideImageView stops it on reuse.
            ImageCycler cycler = new ImageCycler(imageView,
                    MoonCalendar.getMoonIcons(v.getContext()), 45);
            cycler.start(moonCalendar.phaseIndex(), 1);
            v.setTag(cycler);
        }
        return animated;
    }
}
