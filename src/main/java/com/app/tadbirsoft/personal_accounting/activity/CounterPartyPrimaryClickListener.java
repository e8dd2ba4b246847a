/*
 * Asks the CounterPartyActivity to show its reverse confirmation on click. Any exception thrown
 * while showing it is caught and dropped, so the click then does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyPrimaryClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyPrimaryClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.showReverseConfirm();
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
