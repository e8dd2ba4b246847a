package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Confirm handler that re-reads the typed bill type and price, recalculates, then closes the
 * activity's dialog.
 */
class PayBillRecalculateListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillRecalculateListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!activity.validateInput())
                return;

            boolean isTypeChanged = false;

            int type = Global.getBillType("", activity.typeInput.getText().toString());

            // A different type turns auto calculation off and updates the static billType before
            // onTypeChanged runs. The user is then asked to press save again.
            if (PayBillActivity.billType != type) {
                PayBillActivity.autoCalculation = false;

                PayBillActivity.billType = type;

                activity.onTypeChanged();

                isTypeChanged = true;
            }

            activity.typeLabel.setText(activity.typeInput.getText().toString());
            activity.priceLabel.setText(activity.priceInput.getText().toString());

            activity.recalculate();

            if (isTypeChanged) {
                String message = Global.appContext.getResources().getString(R.string.alert_service_type_was_incorrect_and_has_been_changed) + " <br/> " + Global.appContext.getResources().getString(R.string.alert_choose_save_button_again);
                activity.showMessage(message);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Skipped when validateInput fails, because that return leaves the method. Still reached
        // after an exception inside the try.
        activity.dialog.dismiss();
    }
}
