package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;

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
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the Excel MIME type, this throws, and the catch tells the user.
            this.activity.startActivity(intent);
        } catch (Exception ex) {
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
