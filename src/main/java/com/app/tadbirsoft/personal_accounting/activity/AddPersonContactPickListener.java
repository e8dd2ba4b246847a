/*
 * Opens the phone-contact picker for AddPersonActivity when READ_CONTACTS is granted. Otherwise it
 * shows the activity's own permission dialog instead of asking the system directly.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.View;

class AddPersonContactPickListener implements View.OnClickListener {
    final AddPersonActivity activity;

    AddPersonContactPickListener(AddPersonActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                AddPersonActivity.showContactPermissionDialog();
            } else {
                try {
                    // The picked phone row comes back through the activity-result callback with
                    // request code 265, so that code must match where the result is read.
                    this.activity.startActivityForResult(new Intent("android.intent.action.PICK",
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 265);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
