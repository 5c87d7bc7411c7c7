/*
 * Converts an int to Roman numerals by greedily taking the largest value that still fits,
 * subtractive pairs such as CM and IV included.
 */
package it.melrotec.almanacco;

class RomanNumerals {
	private static final int[] values = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] symbols = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X",
			"IX", "V", "IV", "I" };

	/**
	 * For example 2026 gives MMXXVI.
	 */
	static String toRoman(int number) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// Zero or a negative number never enters this loop, so it gives an empty string.
			while (number >= values[i]) {
				b.append(symbols[i]);
				number -= values[i];
			}
		}
		return b.toString();
	}
}
