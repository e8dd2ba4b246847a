/*
 * Handles a click inside a dialog by refreshing the activity's two attach images from its
 * attachmentPath, then closing that dialog. The fields attachmentPath, imgAttach and imgAttachView
 * are read straight from the AccountActivity it was given, so they must be set before the click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

class AccountAttachClickListener implements View.OnClickListener {
    final AccountActivity activity;

    final Dialog dialog;

    AccountAttachClickListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri;
            ImageView imageView;
            // A non-null attachmentPath shows the attached image and null shows the plain attach
            // image. The button and icon always get the same resource.
            if (this.activity.attachmentPath != null) {
                uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attached");
                this.activity.imgAttach.setImageURI(uri);
                imageView = this.activity.imgAttachView;
            } else {
                uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
                this.activity.imgAttach.setImageURI(uri);
                imageView = this.activity.imgAttachView;
            }
            // The branch only chooses the URI; imgAttachView gets it here, after imgAttach was set
            // inside the branch.
            imageView.setImageURI(uri);
        } catch (Exception e) {
            e.getMessage();
        }
        // The dismiss sits outside the try, so the dialog closes even when setting an image throws
        // and the exception is dropped.
        this.dialog.dismiss();
    }
}
