/*
 * Dismisses the dialog given to its constructor when clicked. showMessageDialog attaches it to
 * that dialog's close area.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BillMessagesDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    BillMessagesDialogCloseListener(BillMessagesActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
