/*
 * Click handler that dismisses the dialog it was built with and changes nothing else in the
 * report.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * closes dialog
 */
class GraphingReportDismissListener implements View.OnClickListener {
    private Dialog dialog;

    GraphingReportDismissListener(GraphingReportActivity activity,Dialog dlg){
        dialog = dlg;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
