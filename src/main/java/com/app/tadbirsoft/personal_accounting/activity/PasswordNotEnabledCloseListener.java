/*
 * Closes the dialog passed at construction when clicked, with no other effect on the main
 * activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class PasswordNotEnabledCloseListener implements View.OnClickListener {
    final Dialog dialog;

    PasswordNotEnabledCloseListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
