/*
 * Closes the permission explanation dialog and then asks the system for the READ_SMS runtime
 * permission on behalf of BankMessagesActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class BankMessagesPermissionListener implements View.OnClickListener {
    final BankMessagesActivity activity;
    final Dialog loc_dlgPermission;

    BankMessagesPermissionListener(BankMessagesActivity bankMessagesActivity, Dialog loc_dlgPermission) {
        activity = bankMessagesActivity;
        this.loc_dlgPermission = loc_dlgPermission;
    }

    public void onClick(View view) {
        loc_dlgPermission.dismiss();
        try {
            // The answer is delivered to the activity's onRequestPermissionsResult with request
            // code 14, not to this listener.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_SMS"}, 14);
        } catch (Exception loc_Exp1) {
            loc_Exp1.getMessage();
        }
    }
}
