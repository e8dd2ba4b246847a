package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddPersonDismissListener2 implements View.OnClickListener {
    final Dialog dialog;

    AddPersonDismissListener2(AddPersonActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; nothing else happens on this click.
        dialog.dismiss();
    }
}
