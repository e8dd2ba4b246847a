package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

/**
 * The check box picks the action: checked adds the bill, unchecked removes it.
 */
class PayBillToggleClickListener implements View.OnClickListener {
	final PayBillActivity activity;

	PayBillToggleClickListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
			this.activity.billEditText.getText().toString();
			if (this.activity.addCheckBox.isChecked()) {
				this.activity.applyBillAction("ADD");
			} else {
				this.activity.applyBillAction("REMOVE");
			}

			settingsDb.close();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
