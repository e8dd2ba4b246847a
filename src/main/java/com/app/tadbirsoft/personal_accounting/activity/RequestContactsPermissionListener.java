/*
 * Dismisses the add-person dialog, then asks the system for READ_CONTACTS permission with request
 * code 2. The user's answer arrives later in the activity's onRequestPermissionsResult under that
 * code.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

class RequestContactsPermissionListener implements View.OnClickListener {
    final AddPersonActivity activity;
    final Dialog dialog;

    RequestContactsPermissionListener(AddPersonActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 2);
    }
}
