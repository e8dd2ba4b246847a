package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Starts payment by the method selected in paymentMethodSpinner.
 */
class PayBillSpinnerClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillSpinnerClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Exceptions from either payment call are caught and discarded.
        try {
            // Position 0 pays with the default method and 1 with the alternate one. Any other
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
