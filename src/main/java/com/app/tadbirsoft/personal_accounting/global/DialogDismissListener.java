/*
 * Click listener that closes the dialog it was built with and does nothing else.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
