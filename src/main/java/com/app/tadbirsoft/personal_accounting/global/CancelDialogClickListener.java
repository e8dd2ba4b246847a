/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
