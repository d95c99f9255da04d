/*
 * Wraps a DatePicker and a TimePicker found in a given view. setDate pushes a value into both
 * selectedDate and the pickers. getSelectedTime pulls the pickers' current values back into
 * selectedDate before formatting, so the pickers, not earlier setDate calls, decide the result.
 */
package com.pridarix.yyq.dateSelect;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pridarix.yyq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Drives the date and time pickers of R.layout.timepicker; withTime false hides the time picker.
 */
public class DateSelector {
	/**
	 * Starts at the current time, including seconds and milliseconds, which setDate never resets.
	 */
	public Calendar selectedDate = Calendar.getInstance();
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final boolean withTime;

	public DateSelector(View view, boolean withTime) {
		this.withTime = withTime;
		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		// Shows hours 0 to 23, matching the HOUR_OF_DAY values read back below.
		timePicker.setIs24HourView(true);
		timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
	}

	/** month runs from 0, as in Calendar. */
	public void setDate(int year, int month, int day) {
		selectedDate.set(year, month, day);
		datePicker.updateDate(year, month, day);
	}

	public void setDate(int year, int month, int day, int hour, int minute) {
		setDate(year, month, day);
		selectedDate.set(Calendar.HOUR_OF_DAY, hour);
		selectedDate.set(Calendar.MINUTE, minute);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	/** The picked time as "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time. */
	public String getSelectedTime() {
		selectedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		if (withTime) {
			selectedDate.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			selectedDate.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		}
		// Month index 2 prints as 03, because SimpleDateFormat writes Calendar's zero-based months
		// one-based.
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(selectedDate.getTime());
	}
}
