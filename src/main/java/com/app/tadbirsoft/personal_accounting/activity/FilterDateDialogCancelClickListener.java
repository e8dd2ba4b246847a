/*
 * Cancels the date filter dialog. It hides the keyboard through Global.currentActivity, then
 * dismisses the dialog without touching the stored date range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Hides keyboard and dismisses the dialog.
 */
class FilterDateDialogCancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    FilterDateDialogCancelClickListener(FilterOperationsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FilterOperationsActivity.hideKeyboard(Global.currentActivity, view);
        dialog.dismiss();

    }
}
