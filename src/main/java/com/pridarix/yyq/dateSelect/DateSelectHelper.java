/*
 * getSelectedDate builds a new Calendar on every call, so callers may change the result freely.
 */
package com.pridarix.yyq.dateSelect;

import android.content.Context;

import java.util.Calendar;

/**
 * Gives the date a new picker starts from.
 */
public class DateSelectHelper {
	private final Context context;

	public DateSelectHelper(Context context) {
		this.context = context;
	}

	/** Now, in the device's time zone. */
	public Calendar getSelectedDate() {
		return Calendar.getInstance();
	}
}
