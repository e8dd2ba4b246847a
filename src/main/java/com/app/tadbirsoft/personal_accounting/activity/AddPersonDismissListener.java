/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddPersonDismissListener implements View.OnClickListener {

    final Dialog dialog;

    AddPersonDismissListener(AddPersonActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
