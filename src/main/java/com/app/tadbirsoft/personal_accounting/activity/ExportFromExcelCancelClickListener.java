/*
 * Dismisses the static export dialog held by Main2Activity. The listener keeps no state of its
 * own.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * internal class
 * dismiss export dialog
 */
class ExportFromExcelCancelClickListener implements View.OnClickListener {
    ExportFromExcelCancelClickListener(Main2Activity act) {
        // do nothing!
    }

    @Override
    public void onClick(View view) {
        Main2Activity.exportDialog.dismiss();
    }
}
