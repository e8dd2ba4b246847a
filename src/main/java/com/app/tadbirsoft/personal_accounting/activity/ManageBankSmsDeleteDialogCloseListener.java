/*
 * Closes the dialog on click; the activity argument is not kept, so the listener holds only the
 * dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSmsDeleteDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    ManageBankSmsDeleteDialogCloseListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog.
        dialog.dismiss();
    }
}
