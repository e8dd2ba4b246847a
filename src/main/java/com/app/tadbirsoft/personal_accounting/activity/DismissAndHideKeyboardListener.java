/*
 * Acts as the cancel action of the report's date dialog. It closes the dialog, then hides the
 * keyboard through DebtorsCreditorsReportActivity.hideKeyboard using Global.currentActivity, which
 * that activity's onResume sets.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DismissAndHideKeyboardListener implements View.OnClickListener {
	final Dialog datePickerDialog;

	DismissAndHideKeyboardListener(DebtorsCreditorsReportActivity activity, Dialog dialog) {
		this.datePickerDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.datePickerDialog.dismiss();
		DebtorsCreditorsReportActivity.hideKeyboard(Global.currentActivity, view);
	}
}
