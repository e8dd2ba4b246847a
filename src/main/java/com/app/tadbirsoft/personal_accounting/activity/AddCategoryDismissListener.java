/*
 * Click handler that closes one dialog: the Dialog given at construction is kept and dismissed on
 * each click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddCategoryDismissListener implements View.OnClickListener {
    final Dialog dialog;

    AddCategoryDismissListener(AddCategoryActivity addCategoryActivity, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
