/*
 * Dialog button handler that refuses to close while the checkbox is checked and shows an alert
 * instead; otherwise it hides the keyboard and dismisses the dialog.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.app.tadbirsoft.personal_accounting.R;

final class MonetaryUnitClickListener implements View.OnClickListener {
    final CheckBox unitCheckBox;
    final Dialog dialog;

    MonetaryUnitClickListener(CheckBox unitCheckBox, Dialog dialog) {
        this.unitCheckBox = unitCheckBox;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The dialog closes only when the box is unchecked.
        if (this.unitCheckBox.isChecked()) {
            Global.showMessage(Global.currentActivity.getResources().getString(R.string.alert_please_select_monetary_unit));
            return;
        }
        Global.hideKeyboard(Global.currentActivity, v);
        this.dialog.dismiss();
    }
}
