/*
 * Confirms a choice in a dialog on the cash account screen: closes the dialog, then asks the
 * activity to save the operation. If saving throws, the global error toast appears.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

class CashAccountPartyDuplicateSaveClickListener implements View.OnClickListener {
	private final CashAccountPartyActivity cashAccountActivity;
	private final Dialog dialog;

	CashAccountPartyDuplicateSaveClickListener(
			CashAccountPartyActivity cashAccountActivity, Dialog dialog) {
		this.cashAccountActivity = cashAccountActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it is gone whether or not the save succeeds.
		dialog.dismiss();
		try {
			cashAccountActivity.saveOperation();
		} catch (Exception ex) {
			ex.getMessage();
			Utils.showToast(
					Global.appContext, R.string.error_global,
					Global.appContext, Toast.LENGTH_SHORT);
		}
	}
}
