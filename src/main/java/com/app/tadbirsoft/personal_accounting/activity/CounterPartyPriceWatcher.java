/*
 * Reformats the price field as the user types. Separators are stripped, a typed '.' is expanded,
 * and the result goes through Global.formatPrice and is written back with the cursor at the end.
 * The static CounterPartyActivity.isFillingForm flag is shared by that write-back and the callback
 * it triggers, so setting the flag and clearing it must stay paired.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyPriceWatcher implements TextWatcher {
    final CounterPartyActivity activity;

    CounterPartyPriceWatcher(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // isFillingForm marks the change caused by the setText below, so it is skipped rather
            // than reformatted again in an endless loop.
            if (CounterPartyActivity.isFillingForm) {
                CounterPartyActivity.isFillingForm = false;
                return;
            }
            String text = activity.priceEdit.getText().toString();
            if (!text.equals("")) {
                if (text != "") {
                    String digits = text.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
                    String zeros = "";
                    // A '.' becomes '000' only while the stripped text is at most 10 characters.
                    // For example, '12.' (3 characters, 3+3=6 ≤ 13) becomes '12000' before
                    // formatting, while a longer text just loses the dot.
                    if (digits.length() + 3 <= 13) {
                        zeros = "000";
                    }
                    String formatted = Global.formatPrice(digits.replace(".", zeros));
                    CounterPartyActivity.isFillingForm = true;
                    activity.priceEdit.setText(formatted);
                    activity.priceEdit.setSelection(activity.priceEdit.getText().length());
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
