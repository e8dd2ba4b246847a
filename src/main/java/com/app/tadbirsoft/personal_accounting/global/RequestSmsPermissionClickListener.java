/*
 * Dismisses its dialog and, if RECEIVE_SMS is not yet granted, asks the current activity to
 * request it. The result arrives in that activity's permission callback.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class RequestSmsPermissionClickListener implements View.OnClickListener {
    final Dialog dialog;

    RequestSmsPermissionClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies this request in the result callback.
                ActivityCompat.requestPermissions(Global.currentActivity, new String[]{"android.permission.RECEIVE_SMS"}, 1);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
