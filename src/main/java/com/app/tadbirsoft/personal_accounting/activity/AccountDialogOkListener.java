/*
 * Hides the soft keyboard and closes the dialog when clicked. Global.currentActivity is the
 * activity and the account screen's edtPrice field is the keyboard's anchor.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Cancel button of the date-range dialog in the account screen.
 */
class AccountDialogOkListener implements View.OnClickListener {
	private final AccountActivity activity;
	private final Dialog dialog;

	AccountDialogOkListener(AccountActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Runs while the dialog is still showing; dismissal comes only after the keyboard is
		// hidden.
		AccountActivity.hideKeyboard(Global.currentActivity,
				activity.edtPrice);
		dialog.dismiss();
	}
}
