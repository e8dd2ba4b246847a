/*
 * Starts image picking for the person screen, gated on storage permission. When read access is not
 * yet granted it requests storage permissions with request code 1; otherwise it opens the picker
 * through the activity. A missing file manager shows a short toast, and any other exception is
 * caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

class AddPersonFilePickListener implements View.OnClickListener {
    final AddPersonActivity activity;

    AddPersonFilePickListener(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only read access is checked, but both read and write are
            // requested.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Permission is granted asynchronously, so the picker is not opened on this click;
                // the outcome comes back under request code 1.
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                activity.launchImagePicker();
            }
        } catch (ActivityNotFoundException ex) {
            // Reached when launching the picker finds no activity able to handle it.
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            String err = ex.getMessage();
        }
    }
}
