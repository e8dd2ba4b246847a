/*
 * Dismisses the dialog given to its constructor when the view it is attached to is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class Main2DialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    Main2DialogCloseListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
