/*
 * Retries saving an operation from a dialog: a click dismisses the dialog and then calls the
 * activity's saveOperation, and any exception that call throws is shown as a short generic error
 * toast built from the shared application context.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountRetryListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AccountRetryListener(final AccountActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed before the save, so it closes even when the save fails.
        this.dialog.dismiss();
        try {
            this.activity.saveOperation();
        } catch (Exception e) {
            e.getMessage();
            final Context context = Global.appContext;
            Toast.makeText(context, context.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
