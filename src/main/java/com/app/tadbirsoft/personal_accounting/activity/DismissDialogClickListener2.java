package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener2(Main2Activity mainActivity, Dialog alertDialog) {
        this.dialog = alertDialog;
    }

    /**
     * Only dismisses the dialog; the Main2Activity argument is not stored.
     */
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
