package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on a click. The activity argument is not kept.
 */
class DismissComparativeDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissComparativeDialogListener(ComparativeIncomeOutcomeChartActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
