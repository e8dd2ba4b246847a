/*
 * Handles a tap on AccountActivity's attachment control. Without read-storage permission it asks
 * for both storage permissions with request code 2. With permission, it shows the current
 * attachment if its file still exists, and otherwise opens the image chooser.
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

class AccountFilePickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountFilePickListener(AccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        try {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The tap ends here; the answer comes back through the activity's permission
                // result callback with request code 2.
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
            } else {
                if (this.activity.attachmentPath != null) {
                    Uri selectedUri = Uri.parse(this.activity.attachmentPath);
                    // A stored path whose file has since been removed falls through to the
                    // chooser, so a new file can be picked.
                    if (new File(selectedUri.getPath()).exists()) {
                        this.activity.showAttachmentDialog();
                        return;
                    }
                }
                this.activity.openImageChooser();
            }
        } catch (ActivityNotFoundException e) {
            // Reached when starting the chooser finds no activity to handle it.
            Toast.makeText(this.activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
