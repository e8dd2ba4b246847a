/*
 * Calculator key handler that appends the digit 4 to priceCalcEdit.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/*
 ثبت عدد مربوط به کلید مورد نظر در ناحیه نمایش نتیجه
*/
class Digit4ClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    Digit4ClickListener(CounterPartyActivity counterPartyActivity) {
        this.activity = counterPartyActivity;
    }
    @Override
    public void onClick(View v) {
        try {
            // بررسی پرشدن حافظه
            if (activity.priceCalcEdit.getText().toString().length() >= 53) {
                // When the text is already 53 or more characters long, the key only beeps and
                // leaves the text as it is, so this key never makes it longer than 53 characters.
                CounterPartyActivity.playBeep();
                return;
            }

            // The digit is appended, not replaced, so "12" becomes "124".
            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "4");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
