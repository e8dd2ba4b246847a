/*
 * Handles confirmed deletion of one bank SMS. It dismisses the dialog, marks the message with
 * messageId as ignored in the bank SMS database and shows a success alert. One second later it
 * closes the screen through FinishActivityTask.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.BankSmsDatabase;

class DeleteBankSmsListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;
    final String messageId;

    DeleteBankSmsListener(ManageBankSMSActivity activity, Dialog dialog, String messageId) {
        this.activity = activity;
        this.dialog = dialog;
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            BankSmsDatabase bankInbox = new BankSmsDatabase(Global.appContext);
            bankInbox.markIgnoredByKey(messageId);
            bankInbox.close();
            activity.showAlert(Global.appContext.getResources().getString(R.string.alert_item_deleted_successfully));
            // new Handler() binds to the looper of the thread running onClick, the UI thread, so
            // finish runs there after 1000 ms and the success alert can be seen first.
            new Handler().postDelayed(new FinishActivityTask(DeleteBankSmsListener.this), 1000);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
