/*
 * Handles a tap on the file list in a main-screen dialog. It shows a progress dialog, reads the
 * NameCodeItem at the tapped position from activity.files, and either moves it as a backup or
 * opens its operation status, depending on forBackup. It then closes the dialog. activity.files
 * must be the list bound to the adapter, or positions point at the wrong file.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.NameCodeItem;

class Main2ProcessItemListener implements AdapterView.OnItemClickListener {
    final Main2Activity activity;
    final boolean forBackup;
    final Dialog dialog;

    Main2ProcessItemListener(Main2Activity mainActivity, boolean forBackup, Dialog dlg) {
        this.activity = mainActivity;
        this.forBackup = forBackup;
        this.dialog = dlg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Progress is shown before the work starts; on failure the catch dismisses it.
            this.activity.showProgress(this.activity.getResources().getString(R.string.message_processing));
            // Name and Code of the same item go to moveBackupFile when forBackup is true,
            // otherwise to openOperationStatus.
            if (this.forBackup)
                this.activity.moveBackupFile(((NameCodeItem) this.activity.files.get(position)).Name, ((NameCodeItem) this.activity.files.get(position)).Code);
            else
                this.activity.openOperationStatus(((NameCodeItem) this.activity.files.get(position)).Name, ((NameCodeItem) this.activity.files.get(position)).Code);
            // Reached only on success; after an exception the list dialog stays open.
            dialog.dismiss();
        } catch (Exception ex) {
            ex.getMessage();
            if (Main2Activity.progressDialog != null)
                Main2Activity.progressDialog.dismiss();
        }
    }
}
