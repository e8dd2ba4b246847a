/*
 * When the gas option becomes checked, sets PayBillActivity.billType to 3 and makes the
 * bill-number field focusable. The field is cleared only if isFirstBillEntry was already true; a
 * false flag is just set to true, so the number is kept that time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

class PayBillGasRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayBillActivity activity;

    PayBillGasRadioCheckedListener(PayBillActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (PayBillActivity.isFirstBillEntry) {
                this.activity.dialogBillNumber.setText("");
            }

            if (!PayBillActivity.isFirstBillEntry) {
                PayBillActivity.isFirstBillEntry = true;
            }
            this.activity.dialogBillNumber.setFocusable(true);
            PayBillActivity.billType = 3;
        }
    }
}
