/*
 * Dismisses the dialog supplied at construction when clicked; nothing in SmsBillFragment is
 * changed or reloaded.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissBillDialogListener implements View.OnClickListener {
	final Dialog dialog;

	DismissBillDialogListener(SmsBillFragment smsBillFragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
