/*
 * Handles a dialog button that dismisses the held dialog and then calls the activity's
 * showDeleteInfo; the activity and dialog are fixed at construction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CounterPartyDismissClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyDismissClickListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The dialog is closed before the delete hint appears.
            dialog.dismiss();
            activity.showDeleteInfo();
        } catch (Exception ex) {
            // The message is read into a local that is never used.
            String err = ex.getMessage();
        }
    }
}
