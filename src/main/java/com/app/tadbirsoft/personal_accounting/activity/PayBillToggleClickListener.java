/*
 * Opens the bill SMS toggle dialog of PayBillActivity with "ADD" when chkDisableReadBillSms is
 * checked and with "REMOVE" otherwise. The checkbox state is read at click time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

class PayBillToggleClickListener implements View.OnClickListener {
	final PayBillActivity activity;

	PayBillToggleClickListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
			this.activity.edtBillNumber.getText().toString();
			// The mode string depends only on the checkbox; the settings helper opened above plays
			// no part in the choice.
			if (this.activity.chkDisableReadBillSms.isChecked()) {
				this.activity.showBillSmsToggleDialog("ADD");
			} else {
				this.activity.showBillSmsToggleDialog("REMOVE");
			}

			settingsDb.close();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
