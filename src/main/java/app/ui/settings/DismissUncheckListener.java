/*
 * Click handler that closes its dialog and then clears the host fragment's passwordCheck, so the
 * password switch reads off once the dialog is left this way.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissUncheckListener implements View.OnClickListener {
    final GlobalSettingsFragment host;
    final Dialog dialog;

    DismissUncheckListener(GlobalSettingsFragment host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.passwordCheck.setChecked(false);
    }
}
