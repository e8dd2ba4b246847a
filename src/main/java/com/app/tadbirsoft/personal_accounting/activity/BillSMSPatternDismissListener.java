/*
 * Closes the supplied dialog when the bound view is clicked, with no other effect on the pattern
 * screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BillSMSPatternDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	BillSMSPatternDismissListener(BillSMSPatternActivity activity,
								  Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
