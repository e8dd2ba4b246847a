/*
 * Click handler that dismisses the Dialog handed to its constructor whenever the bound view is
 * clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class FilterOperationsDismissListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    FilterOperationsDismissListener(FilterOperationsActivity filterActivity, Dialog d) {
        this.dialog = d;
    }
}
