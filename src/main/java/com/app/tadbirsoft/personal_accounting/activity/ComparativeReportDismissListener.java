package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with and does nothing more.
 */
class ComparativeReportDismissListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    ComparativeReportDismissListener(ComparativeReportActivity reportActivity, Dialog d) {
        this.dialog = d;
    }
}
