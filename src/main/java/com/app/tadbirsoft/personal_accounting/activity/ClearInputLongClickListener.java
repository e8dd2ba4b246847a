/*
 * Long-pressing clears the counterparty calculator field in one step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ClearInputLongClickListener implements View.OnLongClickListener {
    final CounterPartyActivity activity;

    ClearInputLongClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.priceCalcEdit.setText("");
        // Returning true consumes the long press, so no ordinary click is also fired for it.
        return true;
    }
}
