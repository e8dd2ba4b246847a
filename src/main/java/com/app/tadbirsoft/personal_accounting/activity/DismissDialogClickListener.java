/*
 * Only dismisses the given dialog on click; the Main2Activity argument is accepted but not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissDialogClickListener(Main2Activity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
