/*
 * Dismisses the dialog given to it on click; no operation is changed, and the activity passed to
 * the constructor is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class FilterOperationsCancelListener implements View.OnClickListener {
    final Dialog loc_dlg;

    FilterOperationsCancelListener(FilterOperationsActivity filterOperationsActivity, Dialog loc_dlg) {
        this.loc_dlg = loc_dlg;
    }

    public void onClick(View view) {
        loc_dlg.dismiss();
    }
}
