/*
 * Click handler for the attachment control: it shows the existing image if its file is still on
 * disk, and otherwise starts picking a new one. Picking needs external storage read permission.
 * When that permission is missing, the activity is asked to request both storage permissions and
 * nothing else happens on this click. If no file manager can handle the pick, a short toast says
 * so.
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

class CashAccountPartyFileListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyFileListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // imagePath holds a URI string, and its path part is checked so that a reference to a
        // deleted file falls through to picking a new image.
        if (activity.imagePath != null) {
            if (new File(Uri.parse(activity.imagePath).getPath()).exists()) {
                activity.showImageDialog();
                return;
            }
        }
        try {
            // The permission result comes back with request code 2.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
            } else {
                activity.pickImage();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
