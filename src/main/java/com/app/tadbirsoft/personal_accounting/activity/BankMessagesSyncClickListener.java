/*
 * Starts reading bank SMS. Without READ_SMS permission it shows an access dialog and stops. If the
 * list is already synced, it shows a message and posts a DismissDialogRunnable after the
 * activity's refresh delay. Otherwise it opens the date picker so a range can be chosen. Any
 * exception dismisses the activity's progress dialog if one exists.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * first check permission if ok read bank sms and show list to user
 * with option of choosing date range
 */
class BankMessagesSyncClickListener implements View.OnClickListener {
    final BankMessagesActivity activity;

    BankMessagesSyncClickListener(BankMessagesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        try {
            // Permission is checked first on each click, so the sync flag and the date picker are
            // reached only once access is granted.
            if(ContextCompat.checkSelfPermission(this.activity,
                    android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                activity.showSmsAccessDialog();
                return;
            }
            // bankSmsSynced is static, so one value is shared by all BankMessagesActivity
            // instances.
            if(BankMessagesActivity.bankSmsSynced) {
                activity.showMessage(Global.appContext.getResources().getString(R.string.message_bank_sms_list_is_sync));
                new Handler().postDelayed(new DismissDialogRunnable(this), activity.refreshDelay);
                return;
            }

            activity.showDatePicker();
        }
        catch(Exception ex) {
            ex.getMessage();
            // The progress dialog is null when none exists, so the dismiss is guarded.
            ProgressDialog dialog = activity.progressDialog;
            if(dialog != null)
                dialog.dismiss();
        }
    }
}
