/*
 * Dismisses the dialog passed to the constructor when the No view is clicked; only the dialog is
 * kept.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

class SmsBillDeleteDialogNoListener implements View.OnClickListener {

    final Dialog dialog;

    SmsBillDeleteDialogNoListener(SmsBillFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
