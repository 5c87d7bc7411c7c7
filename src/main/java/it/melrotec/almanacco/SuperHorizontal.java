/*
 * Horizontal scroller that claims a gesture from its parent once the gesture turns out to be
 * mostly horizontal, while still passing every event on to normal scrolling.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SuperHorizontal extends HorizontalScrollView
{
	private float totalDx;
	private float totalDy;
	private float lastX;
	private float lastY;

	public SuperHorizontal(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				totalDx = totalDy = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
				
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				totalDx += Math.abs(x - lastX);
				totalDy += Math.abs(y - lastY);
				lastX = x;
				lastY = y;
				
				// The totals accumulate from the down event; for example, moves of (5,2) and then
				// (3,4) give 8 against 6 and lock out the parent.
				if (totalDx > totalDy)
					getParent().requestDisallowInterceptTouchEvent(true);
				break;
				
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
