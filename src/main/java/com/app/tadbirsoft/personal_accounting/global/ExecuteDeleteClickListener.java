/*
 * Click handler that dismisses its dialog, then deletes the message named by the stored value
 * through a new MessageDatabase. Any exception is swallowed after the dialog has closed.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

import app.database.MessageDatabase;

final class ExecuteDeleteClickListener implements View.OnClickListener {
    final Dialog dialog;
    final String value;

    ExecuteDeleteClickListener(Dialog dialog, String value) {
        this.dialog = dialog;
        this.value = value;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            new MessageDatabase(Global.context).deleteMessage(this.value);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
