/*
 * Dismisses the dialog passed at construction when clicked. Settings and the owner fragment are
 * left untouched.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelClickListener(GlobalSettingsFragment owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
