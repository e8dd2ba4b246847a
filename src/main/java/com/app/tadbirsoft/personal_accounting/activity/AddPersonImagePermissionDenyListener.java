/*
 * Click handler that only dismisses the dialog given at construction; the dialog reference is kept
 * in a field set once and never replaced.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddPersonImagePermissionDenyListener implements View.OnClickListener {
    final Dialog dialog;

    AddPersonImagePermissionDenyListener(AddPersonActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
