/*
 * Click handler for confirming removal of a bank message. It closes the dialog, marks the
 * message's key as ignored in BankSmsDatabase, tells the user the item was deleted and reloads the
 * list. A DismissProgressRunnable built with this listener is then posted to run one second later.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.database.BankSmsDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BankMessageDeleteListener implements View.OnClickListener {
    final BankMessagesActivity activity;
    final Dialog dialog;
    final String message;

    BankMessageDeleteListener(BankMessagesActivity activity, Dialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            BankSmsDatabase database = new BankSmsDatabase(Global.appContext);
            // The message string is passed as the key, and the database is closed right after this
            // single call.
            database.markIgnoredByKey(message);
            database.close();
            activity.showMessage(Global.appContext.getResources().getString(R.string.alert_item_deleted_successfully));
            activity.loadMessages();
            DismissProgressRunnable dismissProgressThread = new DismissProgressRunnable(this);
            // new Handler() binds to the calling thread's looper, here the UI thread, so the
            // runnable runs there after 1000 ms.
            new Handler().postDelayed(dismissProgressThread, 1000L);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
