/*
 * Platform date picker dialog that can keep a fixed title. onDateChanged lets the platform update
 * first, then puts the stored title back, so the fixed title is what stays shown.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker dialog with a settable confirm text and a title that stays as set, instead of
 * following the picked date.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

	private CharSequence fixedTitle = null;

	public DatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	/**
	 * Call before show(); the button reports the picked date to the listener.
	 */
	public void setPositiveButton(String text) {
		// Passing this dialog as the click listener lets the platform's own handling deliver the
		// date.
		setButton(BUTTON_POSITIVE, text, this);
	}

	public void setFixedTitle(String title) {
		fixedTitle = title;
		setTitle(title);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
		super.onDateChanged(view, year, month, dayOfMonth);
		// Null means no fixed title was set, so the platform's date title stays.
		if (fixedTitle != null) {
			setTitle(fixedTitle);
		}
	}
}
