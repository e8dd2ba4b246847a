/*
 * Bound to the No button of SettingsScreen's delete-confirm dialog; it only dismisses the dialog
 * and deletes nothing.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissNoButtonListener implements View.OnClickListener {
	final Dialog dialog;

	DismissNoButtonListener(SettingsScreen fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
