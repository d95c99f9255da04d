/*
 * Strict date check: with leniency off, parsing rejects out-of-range fields such as month 13
 * instead of rolling them over into the next year.
 */
package com.pridarix.yyq.dateSelect;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {

	/** Whether text is a real date in the given SimpleDateFormat pattern. */
	public static boolean isValidDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
