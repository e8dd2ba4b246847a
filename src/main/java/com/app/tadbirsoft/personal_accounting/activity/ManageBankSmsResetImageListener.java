/*
 * Removes the attached image: it closes the dialog, clears both imageUri and imagePath, and shows
 * the default attach icon again.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class ManageBankSmsResetImageListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;

    ManageBankSmsResetImageListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            activity.imageUri = null;
            activity.imagePath = null;
            // The resource URI names the package and the drawable literally, so it resolves only
            // under that package name.
            activity.attachImage.setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach"));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
