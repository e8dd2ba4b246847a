/*
 * Closes the dialog and unchecks passwordCheck, so the password option reads as off after this
 * button is pressed.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class UncheckAndDismissListener implements View.OnClickListener {
	final GlobalSettingsFragment settings;
	final Dialog dialog;

	UncheckAndDismissListener(GlobalSettingsFragment settings, Dialog dialog) {
		this.settings = settings;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		settings.passwordCheck.setChecked(false);
	}
}
