package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigitFiveListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountDigitFiveListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends a 5 to the amount. A field already 53 or more characters long gets a beep
     * instead.
     */
    public void onClick(View view) {
        try {
            if(this.activity.edtPriceCal.getText().toString().length()>=53){
                AccountActivity.playBeep();
                return;
            }
            this.activity.edtPriceCal.setText(this.activity.edtPriceCal.getText().toString() + "5");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
