package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

/**
 * The share dialog's share button: closes the dialog, then shares the file through Global.sendFile.
 */
class CashAccountFileShareListener implements View.OnClickListener {
    final Dialog dialog;

    final File file;

    CashAccountFileShareListener(CashAccountPartyActivity activity, Dialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the share, so it is gone even if sharing throws.
        this.dialog.dismiss();
        // A failed share is caught and dropped, and the user sees no message.
        try {
            Global.sendFile(this.file);
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }
}
