/*
 * Click handler that closes a dialog and clears the counterparty screen's attached photo. It flags
 * the image as deleted, drops the stored path and shows the app's btn_attach drawable in both
 * image views.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class CounterPartyPhotoResetListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    final Dialog dialog;

    CounterPartyPhotoResetListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            // The flag and the path are set first, so they hold even if loading the placeholder
            // image throws into the catch below.
            activity.imageDeleted = true;
            activity.imagePath = null;
            Uri attachImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            activity.attachImage.setImageURI(attachImageUri);
            activity.attachViewImage.setImageURI(attachImageUri);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
