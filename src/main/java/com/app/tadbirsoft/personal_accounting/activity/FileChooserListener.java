/*
 * Chooses what the image button in ManageBankSMSActivity does. Without read-storage permission it
 * asks for storage access. Otherwise it shows the stored image if its file still exists, or starts
 * picking a new one.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class FileChooserListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    FileChooserListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {

            int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

            // Only the read permission is tested, but both read and write are requested. The
            // request code 2 marks this request in the activity's permission result, and this
            // click ends after asking.
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        2
                );
            } else {
                if (activity.imagePath != null) {
                    // imagePath is held as a Uri string, so its path part is turned into a File to
                    // check that the image is still on disk.
                    Uri path = Uri.parse(activity.imagePath);
                    File photoFile = new File(path.getPath());
                    if (photoFile.exists()) {
                        activity.showImageDialog();
                        return;
                    }
                }

                // Reached when no path is stored or its file is gone.
                activity.pickImage();
            }
        } catch (ActivityNotFoundException ex) {
            // Shown when no installed app can handle the pick request.
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
