/*
 * Dismisses the given dialog, then asks Main2Activity to open the given file with openExcelFile.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class OpenFileDialogClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final File file;

    OpenFileDialogClickListener(Main2Activity main2Activity, Dialog dialog, File file) {
        this.activity = main2Activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // An error while opening is dropped, and by then the dialog is already closed.
        try {
            this.activity.openExcelFile(this.file);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
