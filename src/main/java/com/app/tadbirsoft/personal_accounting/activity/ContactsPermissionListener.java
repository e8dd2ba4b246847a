package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Closes the prompt, then asks for contacts access if it has not been granted yet.
 */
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
            // 0 is PERMISSION_GRANTED. When access is already granted, nothing more happens.
            if(android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.READ_CONTACTS") != 0)
            {
                String as[] = new String[1];
                as[0] = "android.permission.READ_CONTACTS";
                // Request code 2 is what currentActivity receives in onRequestPermissionsResult.
                android.support.v4.app.ActivityCompat.requestPermissions(Global.currentActivity, as, 2);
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
