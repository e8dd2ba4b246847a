package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BackupClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    BackupClickListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            // The default name uses the date from getDateAfterDays(-1) with its slashes removed, so
            // it holds no path separator.
            this.activity.showBackupFilenameDialog("Sys_Backup_" + Global.getDateAfterDays(-1).replace("/", ""));
        } catch (Exception x) {
            x.getMessage();
        }
    }
}
