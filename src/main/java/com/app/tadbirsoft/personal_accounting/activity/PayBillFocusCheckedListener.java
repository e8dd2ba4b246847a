package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

class PayBillFocusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayBillActivity activity;
    
    PayBillFocusCheckedListener(PayBillActivity paybillactivity) {
        super();
        activity = paybillactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Reacts only when checked. If isFirstBillEntry is false the bill number is kept once, then the
        // flag turns true so later checks clear it.
        if(flag) {
            if(PayBillActivity.isFirstBillEntry)
                activity.dialogBillNumber.setText("");
            if(!PayBillActivity.isFirstBillEntry) {
                PayBillActivity.isFirstBillEntry = true;
            }
            activity.dialogBillNumber.setFocusable(true);
            // Selecting this option sets billType to 0.
            PayBillActivity.billType = 0;
        }
    }
}
