/*
 * Click listener that closes its dialog and then passes the file to Global.openFile. Any exception
 * from opening is caught here and not rethrown.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

import java.io.File;

final class OpenFileListener implements View.OnClickListener {
    final Dialog dialog;
    final File file;

    OpenFileListener(Dialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            Global.openFile(file);
        } catch (Exception e) {
            String mess=e.getMessage();
        }
    }
}
