/*
 * On a long press, appends "000" to CounterPartyActivity's priceCalcEdit, or beeps when the field
 * is empty or already 53 characters or longer.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyAppendThousandsListener implements View.OnLongClickListener {
    final CounterPartyActivity activity;

    CounterPartyAppendThousandsListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            if (activity.priceCalcEdit.getText().toString().equals("")) {
                CounterPartyActivity.playBeep();
                return true;
            }

            // The length is checked before appending, so 52 characters become 55.
            if (activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
                return true;
            }

            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "000");
        } catch (Exception ex) {
            ex.getMessage();
        }
        // True marks the long press as consumed in every path.
        return true;
    }
}
