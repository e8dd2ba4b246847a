/*
 * Handles CashAccountPartyActivity's image button. Without read permission, it requests both
 * storage permissions with request code 2 and stops. With permission, an existing file at
 * imagePath is shown in the image dialog; otherwise the image picker opens.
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

class FilePickerClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    FilePickerClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
            } else if (activity.imagePath != null && new File(Uri.parse(activity.imagePath).getPath()).exists()) {
                activity.showImageDialog();
            } else {
                activity.pickImage();
            }
        } catch (ActivityNotFoundException er) {
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
