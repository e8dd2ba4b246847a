/*
 * Deletes the last character of the counterparty activity's calculator field each time the view is
 * clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BackspaceListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    BackspaceListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // On an empty field substring(0, -1) throws, and the catch below leaves the text as it
            // was.
            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString().substring(0, activity.priceCalcEdit.getText().toString().length() - 1));
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
