/*
 * Closes the image dialog of the bank SMS screen, first setting the attach button's icon to show
 * whether activity.imagePath holds an image.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class ManageBankSmsImageDialogCloseListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;

    ManageBankSmsImageDialogCloseListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        try {
            if (activity.imagePath != null) {
                // A non-null imagePath selects the btn_attached drawable and null selects
                // btn_attach. Both are loaded by android.resource URI, and the dialog is dismissed
                // even if this throws.
                activity.attachImage.setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached"));
            } else {
                activity.attachImage.setImageURI(Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach"));
            }
        } catch (Exception e) {
            e.getMessage();
        }

        dialog.dismiss();
    }
}
