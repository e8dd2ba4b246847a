package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageOperationStatusSubmitListener implements View.OnClickListener {
    final ManageOperationStatusActivity activity;
    final Dialog dialog;
    final CheckBox firstCheckBox;
    final CheckBox secondCheckBox;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            // Stops with a message only when the valid count is zero and neither box is checked.
            // Any checked box lets the transfer run even with a zero count.
            if (activity.validCount == 0 && !firstCheckBox.isChecked() && !secondCheckBox.isChecked()) {
                activity.showMessage(Global.appContext.getResources().getString(R.string.alert_there_is_no_data_to_add));
                return;
            }
            activity.showProgress();
            // Mind the order: the second box goes first to runTransfer, and the first box second.
            activity.runTransfer(secondCheckBox.isChecked(), firstCheckBox.isChecked());
        } catch (Exception ex) {
            ex.getMessage();
            // If starting the transfer throws, the progress dialog is closed so it is not left
            // showing.
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
        }
    }

    ManageOperationStatusSubmitListener(ManageOperationStatusActivity statusActivity, Dialog dlg, CheckBox chkTransfer, CheckBox chkIncome) {
        this.activity = statusActivity;
        this.dialog = dlg;
        this.firstCheckBox = chkTransfer;
        this.secondCheckBox = chkIncome;
    }
}
