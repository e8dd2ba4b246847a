/*
 * Saves the split dialog of the bank SMS screen. When the split box is checked, it validates the
 * chosen expense category and the amount, builds secondOperation on the activity from them,
 * updates the shown price and switches the expense icon. When the box is unchecked, it clears
 * secondOperation and restores the plain icon. A failed check shows a field error and returns with
 * the dialog still open; in every other case the dialog is dismissed, even after a swallowed
 * exception.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.math.BigDecimal;

/**
 * Applies second operation split and updates amount display.
 */
class BankSmsSaveClickListener implements View.OnClickListener {

    final ManageBankSMSActivity activity;
    final CheckBox checkBox;
    final EditText amountInput;
    final EditText descriptionInput;
    final CheckBox subtractCheckBox;
    final Dialog dialog;

    BankSmsSaveClickListener(ManageBankSMSActivity activity, CheckBox checkBox, EditText amountInput, EditText descriptionInput, CheckBox subtractCheckBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.amountInput = amountInput;
        this.descriptionInput = descriptionInput;
        this.subtractCheckBox = subtractCheckBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = null;
            if (checkBox.isChecked()) {
                // A missing category is reported on the expense field, and the method stops here
                // before anything on the activity changes.
                if (activity.bankExpenseCategory == null) {
                    activity.showFieldError(activity.expenseOutcomeEdit, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }
                // The price separator string is removed so that a formatted amount parses as a
                // number; an empty result is reported as an empty field.
                String value = amountInput.getText().toString().replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                if (value.equals("")) {
                    activity.showFieldError(activity.expenseOutcomeEdit, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
                    return;
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(value);
                } catch (NumberFormatException numberFormatException) {
                    activity.showFieldError(amountInput, Global.appContext.getResources().getString(R.string.error_global));
                    return;
                }
                activity.secondOperation = new TransactionDetails();
                // Source and Reference come from the chosen category's Name and Code. The
                // description text goes into Category, and Extra and Destination stay null.
                activity.secondOperation.Source = activity.bankExpenseCategory.Name;
                activity.secondOperation.Reference = activity.bankExpenseCategory.Code;
                activity.secondOperation.Extra = null;
                activity.secondOperation.Destination = null;
                activity.secondOperation.Category = descriptionInput.getText().toString();
                // The amount was parsed above; a non-numeric value shows an error and returns
                // before secondOperation is set.
                activity.secondOperation.Amount = amount;


                // With subtraction on, the shown price is the SMS price minus the split amount,
                // truncated by longValue: 100000 minus 2500.5 gives 97499.5, shown as 97499. An
                // empty SMS price leaves the field unchanged.
                if (subtractCheckBox.isChecked()) {
                    if (!activity.bankSms.price.equals("")) {
                        BigDecimal first = new BigDecimal(activity.bankSms.price);
                        BigDecimal accountValue = first.subtract(activity.secondOperation.Amount);
                        activity.priceEdit.setText(Global.formatPrice(String.valueOf(accountValue.longValue())));
                    }
                } else {
                    // Without subtraction, the full SMS price is shown again.
                    activity.priceEdit.setText(Global.formatPrice(activity.bankSms.price));
                }
                uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_expense_");
                activity.expenseImage.setImageURI(uri);
            } else {
                activity.secondOperation = null;
                uri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/btn_expense");
                activity.expenseImage.setImageURI(uri);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        dialog.dismiss();
    }
}
