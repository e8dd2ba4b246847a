/*
 * Dismisses the given dialog on click. Only the dialog is kept, so nothing else on the history
 * screen changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BillMessagesHistoryDialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	BillMessagesHistoryDialogDismissListener(BillMessagesHistoryActivity activity,
								 Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
