/*
 * Reformats the account screen's price field each time its text changes. Separators are stripped
 * and dots expanded, and the result goes through Global.formatPrice. It then writes the text back
 * with the caret at the end. The static AccountActivity.isPriceFormatting flag is shared with the
 * screen and guards against the re-entry that setText causes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountPriceWatcher implements TextWatcher {
    final AccountActivity activity;

    AccountPriceWatcher(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String zeros = "000";
            // The setText below calls this method again; the flag makes that nested call clear
            // itself and return instead of formatting twice.
            if (AccountActivity.isPriceFormatting) {
                AccountActivity.isPriceFormatting = false;
                return;
            }
            String text = activity.edtPrice.getText().toString();
            if (!text.equals("") && text != "") {
                text = text.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                // Holds for text longer than 10 characters: "12345678901" is 11, and 11 + 3 = 14 >
                // 13, so dots are dropped instead of becoming "000".
                if (text.length() + 3 > 13) {
                    zeros = "";
                }
                // For example "12.5" becomes "120005" with zeros "000".
                String str = text.replace(".", zeros);
                text = Global.formatPrice(str);
                AccountActivity.isPriceFormatting = true;
                activity.edtPrice.setText(text);
                // Exceptions are swallowed, so a failure leaves the field as typed.
                activity.edtPrice.setSelection(activity.edtPrice.getText().length());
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
