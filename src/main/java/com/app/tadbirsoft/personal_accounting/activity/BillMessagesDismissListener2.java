package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
class BillMessagesDismissListener2 implements View.OnClickListener {
	private final Dialog dialog;

	BillMessagesDismissListener2(BillMessagesHistoryActivity activity,
								 Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
