package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the share dialog; the activity argument is not kept.
 */
class CounterPartyShareDialogCloseIconListener implements View.OnClickListener {
    final Dialog shareDialog;

    CounterPartyShareDialogCloseIconListener(final CounterPartyActivity activity, final Dialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(final View v) {
        this.shareDialog.dismiss();
    }
}
