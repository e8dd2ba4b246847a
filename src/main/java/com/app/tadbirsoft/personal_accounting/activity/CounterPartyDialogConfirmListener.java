/*
 * Confirm button for the counterparty dialog. It closes the dialog, then runs the activity's save
 * operation, and shows a generic error toast if saving throws.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

class CounterPartyDialogConfirmListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyDialogConfirmListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before saving, so after a failed save it stays closed and only the
        // toast reports the error.
        dialog.dismiss();
        try {
            activity.saveOperation();
        } catch (Exception ex) {
            String err = ex.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
