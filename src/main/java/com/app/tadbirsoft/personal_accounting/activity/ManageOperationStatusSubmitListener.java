/*
 * Confirms a transfer on the operation-status screen from a dialog with two checkboxes. It refuses
 * when there is nothing valid and neither box is ticked. Otherwise it shows progress and calls
 * runTransfer with both box states.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageOperationStatusSubmitListener implements View.OnClickListener {
    final ManageOperationStatusActivity activity;
    final Dialog dialog;
    final CheckBox sameNameCheckBox;
    final CheckBox duplicateCheckBox;

    @Override
    public void onClick(View view) {
        // The dialog closes before the check, so it is gone even when the "no data" message
        // appears.
        dialog.dismiss();
        try {
            // Stops only when all three hold: with validCount 0 but the duplicate box ticked, the
            // transfer still runs.
            if (activity.validCount == 0 && !sameNameCheckBox.isChecked() && !duplicateCheckBox.isChecked()) {
                activity.showMessage(Global.appContext.getResources().getString(R.string.alert_there_is_no_data_to_add));
                return;
            }
            activity.showProgress();
            // Mind the order: the duplicate box goes first to runTransfer, and the same-name box second.
            activity.runTransfer(duplicateCheckBox.isChecked(), sameNameCheckBox.isChecked());
        } catch (Exception ex) {
            ex.getMessage();
            // On an exception the activity's progress dialog is dismissed if one exists.
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
    }

    ManageOperationStatusSubmitListener(ManageOperationStatusActivity statusActivity, Dialog dlg, CheckBox chkSameName, CheckBox chkDuplicate) {
        this.activity = statusActivity;
        this.dialog = dlg;
        this.sameNameCheckBox = chkSameName;
        this.duplicateCheckBox = chkDuplicate;
    }
}
