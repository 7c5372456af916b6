package com.dorlebex.market.lib.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import dorlebex.library.code.utils.AppLogger;

/**
 * An extension for the DatePickerDialog which has the capability to hide the DayPicker
 * (and show only MonthPicker and YearPicker).
 * 
 * DayPicker is hidden after the dialog is created. (therefore, we relay on the app structure.
 */
public class SimpleDatePickerDialog extends DatePickerDialog {
	
	private final String TAG = SimpleDatePickerDialog.class.getName(); //Log tag
	
	/**
	 * C'tor. Gets all values and parameters of a well known DatePickerDialog object, but also hides DayPicker.
	 */
	public SimpleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		
		// Runs after super() so the DatePicker exists; the day field is hidden only once, when the
		// dialog is built.
		initDialog();
	}

	/**
	 * Intentionally empty, so the default handling of date changes is skipped.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
	}

	
	/**
	 * Expected to be called by the C'tor only. Hides the DayPicker object.
	 */
	private void initDialog() {
		
		DatePicker simpleDatepicker = this.getDatePicker();
		
		// Without this, newer pickers show a calendar view that still lets the user pick a day.
		simpleDatepicker.setCalendarViewShown(false);
		
		try {
			
			// Walks a fixed child layout of the platform DatePicker. If the layout differs, the
			// cast or index fails and the catch below leaves the day field visible.
			LinearLayout wrapperDateTimePicker = (LinearLayout) simpleDatepicker.getChildAt(0);
			LinearLayout dateTimePicker = ((LinearLayout) wrapperDateTimePicker.getChildAt(0));
			View dayPicker = dateTimePicker.getChildAt(1);
			dayPicker.setVisibility(View.GONE); //Nullify the layout of the Day Picker
			
		} catch (Exception ex){
			// Failure is only logged, so the dialog still opens, showing the full date.
			AppLogger.printErrorLog(TAG, "Can't hide the day field: " + ex.getMessage());
			
		}
		
	}
	
}
