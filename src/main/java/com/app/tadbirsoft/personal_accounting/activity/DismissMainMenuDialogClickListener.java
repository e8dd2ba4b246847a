/*
 * Click listener that only dismisses the dialog it was given. The Main2Activity argument is not
 * stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissMainMenuDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissMainMenuDialogClickListener(Main2Activity main2Activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
