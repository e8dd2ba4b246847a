/*
 * On a click, appends one "0" to priceCalcEdit. It beeps instead when the field is empty or 53
 * characters or longer.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyAppendZeroListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyAppendZeroListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // An empty field cannot start with 0, so "0" is only ever added after existing text:
            // "5" becomes "50".
            if (activity.priceCalcEdit.getText().toString().equals("")) {
                CounterPartyActivity.playBeep();
                return;
            }

            if (activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
                return;
            }

            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "0");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
