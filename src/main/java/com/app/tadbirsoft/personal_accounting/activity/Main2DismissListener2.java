package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class Main2DismissListener2 implements View.OnClickListener {
    final Dialog dialog;

    Main2DismissListener2(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; nothing is saved on this path.
        dialog.dismiss();
    }
}
