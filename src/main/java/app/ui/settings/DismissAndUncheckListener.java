/*
 * Dismisses its dialog and then unchecks the fragment's password checkbox, so closing the dialog
 * this way leaves the password option off.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DismissAndUncheckListener implements View.OnClickListener {

    final GlobalSettingsFragment fragment;
    final Dialog dialog;

    DismissAndUncheckListener(GlobalSettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.passwordCheck.setChecked(false);
    }
}
