package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

/**
 * Confirm button of the date range dialog: builds Global.fromDate and Global.toDate from the
 * pickers, then reloads the summary and operations of AccountActivity.selectedAccount.
 */
class DatePickerConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	private final NumberPicker yearPicker;
	private final AccountActivity accountActivity;
	private final NumberPicker monthPicker;
	private final NumberPicker fromYearPicker;
	private final NumberPicker fromDayPicker;
	private final NumberPicker toMonthPicker;
	private final NumberPicker toDayPicker;

	DatePickerConfirmListener(AccountActivity accountActivity, Dialog dialog,
			NumberPicker yearPicker, NumberPicker monthPicker,
			NumberPicker fromYearPicker, NumberPicker fromDayPicker,
			NumberPicker toMonthPicker, NumberPicker toDayPicker) {
		this.accountActivity = accountActivity;
		this.dialog = dialog;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.fromYearPicker = fromYearPicker;
		this.fromDayPicker = fromDayPicker;
		this.toMonthPicker = toMonthPicker;
		this.toDayPicker = toDayPicker;
	}

	@Override
	public void onClick(View v) {
		AccountActivity.hideKeyboard(Global.currentActivity,
				accountActivity.edtPrice);
		// The dialog closes before the dates are built, so it stays closed even when building
		// fails.
		dialog.dismiss();

		try {
			String day = String.valueOf(yearPicker.getValue());
			String month = String.valueOf(monthPicker.getValue());
			// Zero padding keeps each part two characters, so the string comparison below follows
			// numeric order; 5 becomes "05".
			if (yearPicker.getValue() < 10)
				day = "0" + String.valueOf(yearPicker.getValue());
			if (monthPicker.getValue() < 10)
				month = "0" + String.valueOf(monthPicker.getValue());

			// With fromYearPicker 1402, yearPicker 5 and monthPicker 9 this gives "1402/05/09".
			Global.fromDate = fromYearPicker.getValue() + "/"
					+ day + "/" + month;

			String fromM = String.valueOf(fromDayPicker.getValue());
			String fromD = String.valueOf(toMonthPicker.getValue());

			if (fromDayPicker.getValue() < 10)
				fromM = "0" + String.valueOf(fromDayPicker.getValue());
			if (toMonthPicker.getValue() < 10)
				fromD = "0" + String.valueOf(toMonthPicker.getValue());
			Global.toDate = toDayPicker.getValue()
					+ "/" + fromM + "/" + fromD;

			// keep the range ordered: swap when the end date is before the start date
			if (Global.toDate.compareTo(Global.fromDate) < 0) {
				String temp = Global.toDate;
				Global.toDate = Global.fromDate;
				Global.fromDate = temp;
			}

			accountActivity.loadOperations(Global.periodType);
		} catch (Exception ex) {
			ex.getMessage();
			Utils.showToast(Global.appContext,
					R.string.error_global, Global.appContext, 0);
		}
	}
}
