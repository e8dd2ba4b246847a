/*
 * Reformats ManageBankSMSActivity's price field with separators as the user types.
 * afterTextChanged strips the separator, expands a typed dot, formats with Global.formatPrice, and
 * writes the text back with the cursor at the end. The static priceFromRecord flag lets the
 * watcher pass over the one change its own setText triggers.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsPriceTextWatcher implements TextWatcher {
    final ManageBankSMSActivity activity;

    ManageBankSmsPriceTextWatcher(ManageBankSMSActivity manageBankSMSActivity) {
        activity = manageBankSMSActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // skip the change made by setText below
            if (ManageBankSMSActivity.priceFromRecord) {
                ManageBankSMSActivity.priceFromRecord = false;
                return;
            }
            String priceStr = activity.priceEdit.getText().toString();
            if (priceStr.equals("") || priceStr == "") {
                return;
            }
            String plainPrice = priceStr.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
            // a typed "." stands for "000" while the number is still short enough
            String priceStr2 = Global.formatPrice(plainPrice.replace(".", plainPrice.length() + 3 <= 13 ? "000" : ""));
            // The flag is raised right before setText, so the nested afterTextChanged call lowers
            // it and returns without formatting again.
            ManageBankSMSActivity.priceFromRecord = true;
            activity.priceEdit.setText(priceStr2);
            // The cursor moves to the end because the formatted text can differ in length from
            // what was typed.
            activity.priceEdit.setSelection(activity.priceEdit.getText().length());
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
