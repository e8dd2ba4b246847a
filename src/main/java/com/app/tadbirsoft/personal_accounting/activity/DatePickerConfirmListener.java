/*
 * Turns the six pickers of the date-range dialog into two zero-padded year/month/day strings and
 * makes sure the start is not after the end. The keyboard hides and the dialog closes before any
 * picker is read. A later failure therefore shows the global error toast with the dialog already
 * gone, and the globals keep whatever was assigned before the failure.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

/**
 * Confirm button of the date range dialog: builds Global.fromDate and Global.toDate from the
 * pickers, then reloads the summary and operations of AccountActivity.selectedAccount.
 */
class DatePickerConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	/**
	 * The from pickers give the start of the range; the to pickers below give the end.
	 */
	private final NumberPicker fromMonthPicker;
	private final AccountActivity accountActivity;
	private final NumberPicker fromDayPicker;
	private final NumberPicker fromYearPicker;
	private final NumberPicker toMonthPicker;
	private final NumberPicker toDayPicker;
	private final NumberPicker toYearPicker;

	DatePickerConfirmListener(AccountActivity accountActivity, Dialog dialog,
			NumberPicker fromMonthPicker, NumberPicker fromDayPicker,
			NumberPicker fromYearPicker, NumberPicker toMonthPicker,
			NumberPicker toDayPicker, NumberPicker toYearPicker) {
		this.accountActivity = accountActivity;
		this.dialog = dialog;
		this.fromMonthPicker = fromMonthPicker;
		this.fromDayPicker = fromDayPicker;
		this.fromYearPicker = fromYearPicker;
		this.toMonthPicker = toMonthPicker;
		this.toDayPicker = toDayPicker;
		this.toYearPicker = toYearPicker;
	}

	@Override
	public void onClick(View v) {
		AccountActivity.hideKeyboard(Global.currentActivity,
				accountActivity.edtPrice);
		dialog.dismiss();

		try {
			String fromMonth = String.valueOf(fromMonthPicker.getValue());
			String fromDay = String.valueOf(fromDayPicker.getValue());
			// Single digits get a leading zero so every part has a fixed width; the string
			// comparison below matches date order only because of this.
			if (fromMonthPicker.getValue() < 10)
				fromMonth = "0" + String.valueOf(fromMonthPicker.getValue());
			if (fromDayPicker.getValue() < 10)
				fromDay = "0" + String.valueOf(fromDayPicker.getValue());

			// With fromYearPicker 1402, fromMonthPicker 5 and fromDayPicker 9 this gives "1402/05/09".
			Global.fromDate = fromYearPicker.getValue() + "/"
					+ fromMonth + "/" + fromDay;

			String toMonth = String.valueOf(toMonthPicker.getValue());
			String toDay = String.valueOf(toDayPicker.getValue());

			if (toMonthPicker.getValue() < 10)
				toMonth = "0" + String.valueOf(toMonthPicker.getValue());
			if (toDayPicker.getValue() < 10)
				toDay = "0" + String.valueOf(toDayPicker.getValue());
			// Built like fromDate: year 1402, month 11 and day 3 give "1402/11/03".
			Global.toDate = toYearPicker.getValue()
					+ "/" + toMonth + "/" + toDay;

			// keep the range ordered: swap when the end date is before the start date
			if (Global.toDate.compareTo(Global.fromDate) < 0) {
				// Example: from "1402/05/09" and to "1402/03/01" become from "1402/03/01" and to
				// "1402/05/09".
				String temp = Global.toDate;
				Global.toDate = Global.fromDate;
				Global.fromDate = temp;
			}

			// Runs after both globals hold their final, ordered values, so the reload uses the
			// corrected range.
			accountActivity.loadOperations(Global.periodType);
		} catch (Exception ex) {
			ex.getMessage();
			Utils.showToast(Global.appContext,
					R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
		}
	}
}
