/*
 * Closes an explanation dialog and, if contacts read access is not yet granted, asks the shared
 * current activity for it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

final class ContactsPermissionListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        try
        {
            // When access is already granted, nothing more happens.
            if(android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED)
            {
                String permissions[] = new String[1];
                permissions[0] = "android.permission.READ_CONTACTS";
                // Request code 2 is the value the permission result callback must match to tell
                // this request apart.
                android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity, permissions, 2);
                return;
            }
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    ContactsPermissionListener(Dialog dialog)
    {

        this.dialog = dialog;
    }
}
