package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the party selection dialog when spinnerAction is at position 0 or 1.
 */
class PayBillSpinnerClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillSpinnerClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Exceptions from showPartySelectionDialog are caught and discarded.
        try {
            // Positions 0 and 1 both open the party selection dialog. Any other
            // position does nothing.
            if (this.activity.spinnerAction.getSelectedItemPosition() == 0)
                this.activity.showPartySelectionDialog();
            if (this.activity.spinnerAction.getSelectedItemPosition() == 1)
                this.activity.showPartySelectionDialog();
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
