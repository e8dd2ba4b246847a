/*
 * Dismisses the static export dialog, then starts the storage permission check with false. If that
 * throws, the static progress dialog is dismissed when it exists.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;
import android.view.View;

/**
 * internal class
 * closes the export dialog and checks storage permission
 */
class Main2SyncClickListener implements View.OnClickListener {
    private final Main2Activity activity;

    Main2SyncClickListener(Main2Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the try, so the export dialog closes even if the permission check
        // throws.
        Main2Activity.exportDialog.dismiss();
        try {
            // Runtime Permission!
            activity.checkStoragePermissionAndList(false);
        }
        catch(Exception ex) {
            ex.getMessage();
            ProgressDialog dialog = Main2Activity.progressDialog;
            if(dialog != null)
                dialog.dismiss();
        }
    }
}
