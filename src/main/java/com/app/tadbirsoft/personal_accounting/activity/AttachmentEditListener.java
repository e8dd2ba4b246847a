package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Closes the attachment dialog and opens the image picker to replace the attachment. Without read
 * storage permission it asks for both storage permissions under request code 2 instead.
 */
class AttachmentEditListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AttachmentEditListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            else
                activity.openImageChooser();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
