/*
 * TextView that recovers from an IndexOutOfBoundsException thrown while measuring, while changing
 * gravity or in setText. It replaces its text with a plain String, which drops any spans, and then
 * retries the operation.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PatchedTextView extends TextView
{
	public PatchedTextView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PatchedTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PatchedTextView(final Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		catch (final IndexOutOfBoundsException e)
		{
			// retry with plain text
			setText(getText().toString());
			// The retry is not guarded, so a second failure propagates to the caller.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setGravity(final int gravity)
	{
		try
		{
			super.setGravity(gravity);
		}
		catch (final IndexOutOfBoundsException e)
		{
			// retry with plain text
			setText(getText().toString());
			super.setGravity(gravity);
		}
	}

	@Override
	public void setText(final CharSequence text, final BufferType type)
	{
		try
		{
			// On failure, the plain-text call re-enters this override with a String as the text.
			super.setText(text, type);
		}
		catch (final IndexOutOfBoundsException e)
		{
			// retry with plain text
			setText(text.toString());
		}
	}
}
