/*
 * Reformats the opening-amount field of the bank-account screen after each change. It strips
 * separators, expands dots, passes the text through Global.formatPrice, and writes it back with
 * the caret at the end. Unlike the account screen, the re-entry guard here is the activity's own
 * isDirty field, not a static flag.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateBankAccountPriceWatcher implements TextWatcher {
    final CreateBankAccountActivity activity;

    CreateBankAccountPriceWatcher(CreateBankAccountActivity bankActivity) {
        this.activity = bankActivity;
    }


    @Override
    public void afterTextChanged(Editable s) {
        try {
            String zeros = "000";
            // setText below triggers this method again; isDirty makes that nested call reset the
            // flag and return at once.
            if (activity.isDirty) {
                activity.isDirty = false;
                return;
            }
            String text = activity.firstAmountEdit.getText().toString();
            if (!text.equals("") && text != "") {
                text = text.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                // Text longer than 10 characters (length + 3 over 13) has its dots removed instead
                // of each becoming "000".
                if (text.length() + 3 > 13) {
                    zeros = "";
                }
                // For example "7.5" becomes "70005".
                String digits = text.replace(".", zeros);
                text = Global.formatPrice(digits);
                // The flag is set before setText, since setText re-enters this method
                // synchronously.
                activity.isDirty = true;
                activity.firstAmountEdit.setText(text);
                activity.firstAmountEdit.setSelection(activity.firstAmountEdit.getText().length());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
