package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in at construction.
 */
class AddPersonDismissListener3 implements View.OnClickListener {

    final Dialog dialog;

    AddPersonDismissListener3(AddPersonActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
