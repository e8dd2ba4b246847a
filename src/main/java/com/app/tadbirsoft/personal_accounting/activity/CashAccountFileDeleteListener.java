package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

/**
 * Confirms deletion of a file: closes the dialog, then deletes the file through Global.deleteFile.
 */
class CashAccountFileDeleteListener implements View.OnClickListener {
    final Dialog dialog;

    final File file;

    CashAccountFileDeleteListener(CashAccountPartyActivity activity, Dialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the delete, so it is gone even if deletion throws.
        this.dialog.dismiss();
        // A failed delete is caught and dropped, and the user sees no message.
        try {
            Global.deleteFile(this.file);
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }
}
