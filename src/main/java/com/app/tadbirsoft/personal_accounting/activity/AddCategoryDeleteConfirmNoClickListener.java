/*
 * Dismisses the given dialog on click and does nothing else; the AddCategoryActivity argument is
 * not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddCategoryDeleteConfirmNoClickListener implements View.OnClickListener {
    final Dialog dialog;

    AddCategoryDeleteConfirmNoClickListener(AddCategoryActivity addCategoryActivity, Dialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
