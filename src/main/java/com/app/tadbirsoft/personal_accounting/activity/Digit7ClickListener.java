package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/*
 ثبت عدد مربوط به کلید مورد نظر در ناحیه نمایش نتیجه
*/
class Digit7ClickListener implements View.OnClickListener {
    final AccountActivity activity;

    Digit7ClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    /**
     * Appends the digit 7 as text to edtPriceCal; any error is swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            // بررسی پرشدن حافظه
            if (activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
                return;
            }

            activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "7");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
