/*
 * Click handler that closes a dialog and then hands an exported file to whatever app can view
 * spreadsheets. Global.getFileUri turns the file into a URI, which is sent in a VIEW intent typed
 * as Excel with read permission granted on it. Any exception from starting the viewer is caught
 * and discarded, for example when no installed app handles the type.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class AccountOpenExcelListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;
    final File file;

    AccountOpenExcelListener(AccountActivity activity, Dialog dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog closes even when no viewer can be started.
        dialog.dismiss();
        try {
            try {
                // Open the exported spreadsheet in an external viewer with read access granted
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Global.getFileUri(file), "application/vnd.ms-excel");
                // The viewer may read the file URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
