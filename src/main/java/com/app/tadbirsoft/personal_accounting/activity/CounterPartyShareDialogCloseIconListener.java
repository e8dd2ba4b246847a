package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the duplicate warning without saving; the activity argument is not kept.
 */
class CounterPartyShareDialogCloseIconListener implements View.OnClickListener {
    final Dialog duplicateAlertDialog;

    CounterPartyShareDialogCloseIconListener(final CounterPartyActivity activity, final Dialog duplicateAlertDialog) {
        this.duplicateAlertDialog = duplicateAlertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.duplicateAlertDialog.dismiss();
    }
}
