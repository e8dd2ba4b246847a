/*
 * Closes the add-person dialog and then calls savePerson(false) on the activity. Any exception
 * from saving is caught and ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AddPersonCancelListener implements View.OnClickListener {
    final AddPersonActivity activity;
    final Dialog dialog;

    AddPersonCancelListener(AddPersonActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before saving, so the dialog closes even if saving throws.
        dialog.dismiss();

        try {
            activity.savePerson(false);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
