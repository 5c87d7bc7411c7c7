/*
 * Draws indices from 0 to size-1 without repeats until all are used, then starts over. For size 3:
 * items [0,1,2]; nextInt(3)=1 returns 1 and moves items[2] into slot 1, leaving [0,2] to draw
 * from.
 */
package it.melrotec.almanacco;

import java.util.Random;

public class RandomChoice
{
	static final Random RANDOM = new Random();
	int[] items;
	int remaining;
	int size;
	RandomChoice(int size)
	{
		this.size = size;
		items = new int[size];
		reset();
	}

	private void reset()
	{
		for (remaining = size; remaining-- > 0;) {
			items[remaining] = remaining;
		}
		remaining = size;
	}

	public int next()
	{
		// next refills once every index has been drawn; draw alone throws instead.
		if (remaining == 0) reset();
		return draw();
	}

	public int draw()
	{
		if (remaining == 0) {
			throw new AssertionError("richiesto another() su RndChoice vuoto");
		}
		final int i = RANDOM.nextInt(remaining--);
		final int result = items[i];
		items[i] = items[remaining];
		return result;
	}
}
