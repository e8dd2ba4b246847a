/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving
 * AccountListFragment data untouched.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissAccountDialogListener implements View.OnClickListener {
	final Dialog dialog;

	DismissAccountDialogListener(AccountListFragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
