/*
 * Handles the image button on the counterparty screen. Without read-storage permission it asks for
 * storage access; otherwise it shows the attached image if its file still exists, or starts
 * picking a new one.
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

// Class for handling image file pick button
class CounterPartyFilePickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyFilePickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Read and write access are both requested under request code 2, and this click
                // does nothing more, so a later click is needed to pick.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
            } else {
                if (activity.imagePath != null) {
                    Uri uri = Uri.parse(activity.imagePath);
                    // A stored path whose file no longer exists falls through to picking a new
                    // image.
                    if (new File(uri.getPath()).exists()) {
                        activity.showImageDialog();
                        return;
                    }
                }
                activity.pickImage();
            }
        } catch (ActivityNotFoundException ex) {
            // Raised when no app can handle the pick request.
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
