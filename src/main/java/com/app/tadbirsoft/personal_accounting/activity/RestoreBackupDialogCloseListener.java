/*
 * Closes Main2Activity's static export dialog on click; that field must already be set.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class RestoreBackupDialogCloseListener implements View.OnClickListener {
    RestoreBackupDialogCloseListener(Main2Activity activity) {
    }

    @Override
    public void onClick(View v) {
        Main2Activity.exportDialog.dismiss();
    }
}
