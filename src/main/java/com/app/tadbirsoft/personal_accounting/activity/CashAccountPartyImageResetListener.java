/*
 * Resets the attached image on the cash account party screen: a click dismisses the dialog, flags
 * the image for deletion, clears its path and shows the default attach drawable in both image
 * views.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class CashAccountPartyImageResetListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final Dialog dialog;

    CashAccountPartyImageResetListener(final CashAccountPartyActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
        try {
            this.activity.deleteImage = true;
            this.activity.imagePath = null;
            // The android.resource URI names the package and the drawable directly, so it points
            // at this app's own btn_attach resource.
            final Uri imgUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            this.activity.attachImage.setImageURI(imgUri);
            this.activity.attachViewImage.setImageURI(imgUri);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
