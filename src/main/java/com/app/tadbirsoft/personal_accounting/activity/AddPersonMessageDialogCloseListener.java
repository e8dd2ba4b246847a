/*
 * Acts as a close button for a dialog built by the add person screen, holding only that dialog and
 * dropping the activity argument.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in at construction.
 */
class AddPersonMessageDialogCloseListener implements View.OnClickListener {

    /**
     * Final, so every click dismisses this same dialog.
     */
    final Dialog dialog;

    AddPersonMessageDialogCloseListener(AddPersonActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
