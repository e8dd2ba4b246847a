/*
 * Checks the bank message form before calling saveOperation, stopping at the first problem. The
 * checks depend on which layout is shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsSaveListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSmsSaveListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The keyboard is hidden before validation, so it is out of the way of any error or
            // alert.
            ManageBankSMSActivity.hideKeyboard(Global.currentActivity, view);

            if (activity.priceEdit.getText().toString().equals("")) {
                activity.showFieldError(activity.priceEdit, activity.getResources().getString(R.string.message_price_not_entered));
                return;
            }

            // With typeLayout visible, the needed selection depends on the action spinner.
            // Position 0 needs an outcome type, 1 an income type, 2 and 3 a person, and 4 a cash
            // account. Any other position saves even with an empty type field.
            if (activity.typeLayout.getVisibility() == View.VISIBLE) {
                if (activity.edtType.getText().toString().equals("")) {
                    if (activity.actionSpinner.getSelectedItemPosition() == 0) {
                        activity.showAlert(activity.getResources().getString(R.string.alert_choose_outcome_type));
                        return;
                    } else if (activity.actionSpinner.getSelectedItemPosition() == 1) {
                        activity.showAlert(activity.getResources().getString(R.string.alert_choose_income_type));
                        return;
                    } else if (activity.actionSpinner.getSelectedItemPosition() == 2 || activity.actionSpinner.getSelectedItemPosition() == 3) {
                        activity.showAlert(activity.getResources().getString(R.string.alert_choose_person));
                        return;
                    } else if (activity.actionSpinner.getSelectedItemPosition() == 4) {
                        activity.showAlert(activity.getResources().getString(R.string.alert_choose_cash_account));
                        return;
                    }
                }
            } else {
                // Without typeLayout, the static fromAccount and toAccount on
                // ManageBankSMSActivity must both be set. The one found missing first is marked on
                // its own field.
                if (ManageBankSMSActivity.fromAccount == null) {
                    activity.showFieldError(activity.accDetailEdit, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }

                if (ManageBankSMSActivity.toAccount == null) {
                    activity.showFieldError(activity.accPartyEdit, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }
            }

            // Reached only when every check for the current layout passes. A failure inside
            // saveOperation is caught and dropped.
            activity.saveOperation();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
