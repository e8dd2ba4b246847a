/*
 * Handles the click that removes an account entry's attachment by changing fields of the owning
 * AccountActivity: it clears the stored path, marks the attachment for deletion on save and resets
 * both image views to the default attach icon.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

class AccountAttachListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final AccountActivity activity;

    @Override
    public void onClick(View view)
    {
        // Dismissed first, so the dialog closes even if a later step throws.
        dialog.dismiss();
        try
        {
            // Drop the attachment and show the default attach icon again
            activity.deleteAttachmentOnSave = true;
            activity.attachmentPath = null;
            Uri uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_attach");
            activity.imgAttach.setImageURI(uri);
            activity.imgAttachView.setImageURI(uri);
            return;
        }
        catch(Exception exception)
        {
            // Any exception is dropped; fields already set before the throw stay changed.
            exception.getMessage();
        }
    }

    AccountAttachListener(AccountActivity accountactivity, Dialog dialog)
    {

        activity = accountactivity;
        this.dialog = dialog;
    }
}
