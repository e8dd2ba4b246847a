/*
 * Attach-image button on the counterparty screen. If activity.imagePath already points to an
 * existing file, it shows that image. Otherwise it starts picking a new image, first requesting
 * storage permission when read access is not granted.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class FilePickClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    FilePickClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // imagePath is parsed as a URI and its path is checked on disk, so a path whose file is
        // gone falls through to picking a new image.
        if (activity.imagePath != null) {
            Uri data = Uri.parse(activity.imagePath);
            File tmpFile = new File(data.getPath());
            if (tmpFile.exists()) {
                activity.showImageDialog();
                return;
            }
        }
        try {
            {
                // Read permission decides the branch. The request asks for write and read storage
                // together under request code 2, which Android hands back to the activity's
                // permission result callback, and pickImage is not called on that path.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                } else {
                    activity.pickImage();
                }
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no activity can handle an intent started inside the try; the user gets
            // a short toast.
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
