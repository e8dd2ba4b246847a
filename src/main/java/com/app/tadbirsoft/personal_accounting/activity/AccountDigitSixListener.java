package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigitSixListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountDigitSixListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends a 6 to the amount. A field already 53 or more characters long gets a beep
     * instead.
     */
    public void onClick(View view) {
        try {
            if(this.activity.edtPriceCal.getText().toString().length()>=53){
                AccountActivity.playBeep();
                return;
            }
            this.activity.edtPriceCal.setText(this.activity.edtPriceCal.getText().toString() + "6");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
