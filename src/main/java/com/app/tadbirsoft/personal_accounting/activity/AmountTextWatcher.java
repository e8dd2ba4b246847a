/*
 * Reformats the price field of CashAccountPartyActivity after each edit. It strips the separator,
 * expands a dot into zeros, runs the digits through Global.formatPrice, and writes the result back
 * with the cursor at the end. Writing back fires this watcher again, so the shared static flag
 * operationLoaded marks that change and the next call clears it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AmountTextWatcher implements TextWatcher {
    final CashAccountPartyActivity activity;

    AmountTextWatcher(CashAccountPartyActivity cashAccountPartyActivity) {
        this.activity = cashAccountPartyActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Skip the change caused by setting the formatted text below
            if (CashAccountPartyActivity.operationLoaded) {
                CashAccountPartyActivity.operationLoaded = false;
                return;
            }
            String text = this.activity.edtPrice.getText().toString();
            if (!text.equals("") && text != "") {
                String digits = text.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                // A dot becomes "000" only while the digits have at most 10 characters; otherwise
                // it is removed. For example, "12." (length 3, and 3+3=6 ≤ 13) becomes "12000".
                String formatted = Global.formatPrice(digits.replace(".", digits.length() + 3 <= 13 ? "000" : ""));
                // The flag is set before setText, because setText calls afterTextChanged again
                // straight away.
                CashAccountPartyActivity.operationLoaded = true;
                this.activity.edtPrice.setText(formatted);
                this.activity.edtPrice.setSelection(this.activity.edtPrice.getText().length());
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
