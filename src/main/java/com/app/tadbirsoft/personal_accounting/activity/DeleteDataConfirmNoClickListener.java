/*
 * Dismisses a dialog on click and changes no data; the Main2Activity constructor argument is
 * dropped, so only the dialog reference is kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog passed in at construction.
 */
class DeleteDataConfirmNoClickListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    DeleteDataConfirmNoClickListener(Main2Activity mainActivity, Dialog dialog) {
        this.dialog = dialog;
    }
}
