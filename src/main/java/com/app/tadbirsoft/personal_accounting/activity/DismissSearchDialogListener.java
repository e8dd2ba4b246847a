/*
 * Closes the search screen's dialog given at construction when the bound view is tapped, and does
 * nothing else.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissSearchDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissSearchDialogListener(SearchOperationsActivity searchOperationsActivity, Dialog dialog2) {
        dialog = dialog2;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
