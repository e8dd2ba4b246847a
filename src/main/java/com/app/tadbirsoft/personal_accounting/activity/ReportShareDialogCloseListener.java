package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * On a click, closes the report sharing dialog. Main2Activity is accepted but not kept.
 */
class ReportShareDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    ReportShareDialogCloseListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
