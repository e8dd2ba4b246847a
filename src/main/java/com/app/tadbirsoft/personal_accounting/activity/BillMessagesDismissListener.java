/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BillMessagesDismissListener implements View.OnClickListener {

    final Dialog dialog;

    BillMessagesDismissListener(BillMessagesActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
