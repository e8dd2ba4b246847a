package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class OpenExcelClickListener implements View.OnClickListener {

    final Dialog dialog;
    final File file;
    final CounterPartyActivity activity;

    OpenExcelClickListener(CounterPartyActivity counterPartyActivity, Dialog dialog2, File file2) {
        this.activity = counterPartyActivity;
        this.dialog = dialog2;
        this.file = file2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            // Open the exported sheet in an external viewer with read access to the file
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Global.getFileUri(this.file), "application/vnd.ms-excel");
            intent.addFlags(1);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            // If no app handles the Excel MIME type, this throws, and the catch swallows it, so
            // nothing is shown.
            this.activity.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
