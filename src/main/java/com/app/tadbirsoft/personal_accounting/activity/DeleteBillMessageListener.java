/*
 * Handles confirmed deletion of one bill SMS. The message with messageId is marked ignored in the
 * bill SMS database. A success alert is stored in the activity's alertDialog field and shown, and
 * the message list is reloaded. One second later DismissProgressDialogTask closes that alert.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.BillSmsDatabase;

class DeleteBillMessageListener implements View.OnClickListener {
    final BillMessagesHistoryActivity activity;
    final Dialog dialog;
    final String messageId;

    DeleteBillMessageListener(BillMessagesHistoryActivity activity, Dialog dialog, String messageId) {
        this.activity = activity;
        this.dialog = dialog;
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            BillSmsDatabase bInbox = new BillSmsDatabase(Global.appContext);
            bInbox.markAsIgnored(messageId);
            bInbox.close();
            String message = Global.appContext.getResources().getString(R.string.alert_item_deleted_successfully);
            // The alert has its own try, so a failure to build or show it does not skip
            // loadMessages or the delayed dismissal.
            try {
                activity.alertDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                activity.alertDialog.setMessage(message);
                activity.alertDialog.setCancelable(true);
                activity.alertDialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
            activity.loadMessages();
            // The task reads alertDialog when it runs, so after 1000 ms it closes whichever dialog
            // the field then holds.
            new Handler().postDelayed(new DismissProgressDialogTask(DeleteBillMessageListener.this), 1000);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
