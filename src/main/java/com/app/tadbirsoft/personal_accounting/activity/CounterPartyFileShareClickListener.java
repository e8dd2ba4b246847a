package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

/**
 * Share button of the export dialog: closes the dialog, then hands the file to Global.sendFile.
 */
class CounterPartyFileShareClickListener implements View.OnClickListener {
    final Dialog dialog;

    final File file;

    CounterPartyFileShareClickListener(CounterPartyActivity activity, Dialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            Global.sendFile(this.file);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
