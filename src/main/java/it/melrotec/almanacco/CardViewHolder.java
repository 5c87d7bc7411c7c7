/*
 * Holds the views of one card and runs its text animation. A static index, shared by every holder,
 * picks the text color for each animation. animateText passes both animation views to a
 * TextAnimator, and fitTextSize picks a font size that fits a width.
 */
package it.melrotec.almanacco;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder {
	View view;
	TextView animView1;
	TextView animView2;
	ImageView image;
	TextView text;
	ImageButton button;
	int year;
	/**
	 * Static, so animations on any card advance the same color sequence.
	 */
	private static int colorIndex = 0;

	CardViewHolder(View view) {
		this.view = view;
		this.image = (ImageView)view.findViewById(R.id.image);
		this.text = (TextView)view.findViewById(R.id.testo);
		this.button = (ImageButton)view.findViewById(R.id.button);
		this.animView1 = (TextView)view.findViewById(R.id.anim1);
		this.animView2 = (TextView)view.findViewById(R.id.anim2);
	}
	
	public boolean animateText(String txt, TextAnimator animator) {
		boolean ret = false;
		// Animates only when the card is taller than 100 dp and returns false otherwise, so the
		// caller knows nothing ran.
		if (this.view.getHeight() > AppHelpers.dpToPx(this.view.getContext(), 100)) {
			int [] colors = new int [] { 0xBB000055, 0xBB550000, 0xBB005500, 0xBB005555, 0xBB550055, 0xBB555500, 0xBB555588, 0xBB885555, 0xBB558855 }; 
			this.animView1.setTextColor(colors[colorIndex]);
			// After the ninth color the sequence starts again from the first.
			if (++colorIndex >= colors.length)
				colorIndex = 0;
			animator.animate(animView1, animView2, txt);
			ret = true;
		}
		return ret;
	}
	
	static int fitTextSize(String txt, int maxwidth, float textsize)
	{
		int res = 0;
		Paint paint = new Paint();
		float textw; 
		// Shrinks one pixel per pass while the text is too wide and the size is at least 30, so a
		// start of 34 that never fits ends at 29. Sizes under 30 come back unchanged, truncated to
		// int. The text is measured with a default Paint, not with the target view's typeface.
		for (;;) {
			paint.setTextSize(textsize);
			textw = paint.measureText(txt);
			if (textw > maxwidth && textsize >= 30) {
				textsize--;
				continue;
			}
			else {
				res = (int)textsize;
				break;
			}
		}
		return res;
	}
}
