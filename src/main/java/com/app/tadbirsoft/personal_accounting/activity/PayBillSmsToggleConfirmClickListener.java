/*
 * Applies a confirmed add or remove of a special bill number from the pay-bill screen. A click
 * dismisses the dialog and reads the number typed into the bill field. ADD stores the value
 * Global.addSpecialBillNumber returns and closes the screen; REMOVE replaces the stored value with
 * Global.removeSpecialBillNumber's result and leaves the screen open. Exceptions show a generic
 * error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;

class PayBillSmsToggleConfirmClickListener implements View.OnClickListener {
    final PayBillActivity activity;
    final String action;
    final Dialog dialog;

    PayBillSmsToggleConfirmClickListener(final PayBillActivity activity, final Dialog dialog, final String action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        try {
            final SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
            final String specialBillNumber = this.activity.edtBillNumber.getText().toString();
            settingsDb.getSettings();
            settingsDb.close();
            // The match is exact and case-sensitive, so any action other than ADD or REMOVE
            // changes nothing.
            if (this.action.equals("ADD")) {
                settingsDb.setSpecialBillNumber(Global.addSpecialBillNumber(specialBillNumber));
                this.activity.finish();
            } else if (this.action.equals("REMOVE")) {
                settingsDb.replaceSpecialBillNumber(Global.removeSpecialBillNumber(specialBillNumber));
            }
            settingsDb.close();
        } catch (Exception e) {
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
