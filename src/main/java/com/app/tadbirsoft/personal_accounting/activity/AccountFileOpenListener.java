/*
 * Handles the attachment button of the account screen. If a stored attachment path still points to
 * an existing file, the attachment dialog is shown. Otherwise the user goes on to pick a new file,
 * after being asked for storage permission when it is missing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the existing attachment, or asks for storage permission and opens a file chooser.
 */
class AccountFileOpenListener implements View.OnClickListener {


    final AccountActivity activity;

    AccountFileOpenListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.attachmentPath != null) {
            Uri uri = Uri.parse(activity.attachmentPath);
            // The path is parsed as a Uri and only its path part is checked on disk, so a stale
            // path whose file is gone falls through to picking a new file.
            File file = new File(uri.getPath());
            if (file.exists()) {
                activity.showAttachmentDialog();
                return;
            }
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            else
                activity.openImageChooser();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
