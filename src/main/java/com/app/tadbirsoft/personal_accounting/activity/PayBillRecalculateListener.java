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
            if (!activity.isBillInputValid())
                return;

            boolean isTypeChanged = false;

            int type = Global.findBillTypeIndex("", activity.dialogBillNumber.getText().toString());

            // A different type turns auto calculation off and updates the static billType before
            // selectBillTypeRadio runs. The user is then asked to press save again.
            if (PayBillActivity.billType != type) {
                PayBillActivity.isFirstBillEntry = false;

                PayBillActivity.billType = type;

                activity.selectBillTypeRadio();

                isTypeChanged = true;
            }

            activity.edtBillNumber.setText(activity.dialogBillNumber.getText().toString());
            activity.edtPayNumber.setText(activity.dialogPayNumber.getText().toString());

            activity.updateBillFields();

            if (isTypeChanged) {
                String message = Global.appContext.getResources().getString(R.string.alert_service_type_was_incorrect_and_has_been_changed) + " <br/> " + Global.appContext.getResources().getString(R.string.alert_choose_save_button_again);
                activity.showAlertDialog(message);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Skipped when isBillInputValid fails, because that return leaves the method. Still reached
        // after an exception inside the try.
        activity.payBillDialog.dismiss();
    }
}
