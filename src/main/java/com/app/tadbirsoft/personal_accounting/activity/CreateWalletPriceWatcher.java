/*
 * Reformats the first-amount field as the user types. It strips the separator, expands a dot into
 * 000 while the result stays short enough, formats the result with Global.formatPrice, and writes
 * it back with the cursor at the end. The isDirty flag keeps the watcher from reacting to its own
 * setText.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * formats the first amount with price separators
 */
class CreateWalletPriceWatcher implements TextWatcher {
    private final CreateWalletActivity activity;

    CreateWalletPriceWatcher(CreateWalletActivity act){
        activity = act;
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        try {
            // setText below triggers afterTextChanged again. The flag makes that second call
            // return at once and clears itself for the next real edit.
            if(activity.isDirty) {
                activity.isDirty = false;
                return;
            }
            String input = activity.firstAmountEdit.getText().toString();

            // Empty input is left untouched so a cleared field stays empty.
            if (input.equals("") || input == "") return;
            // data arrived with formatted mode
            input = input.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
            // append 000
            String unmaskedPrice = (input.length() + 3) <= 13 ? input.replace(".", "000") : input.replace(".", "");

            // Example: input "12." has length 3, and 3 + 3 = 6 ≤ 13, so it becomes "12000" before
            // formatting. From length 11 up, the dot is simply removed.
            String maskedInput = Global.formatPrice(unmaskedPrice);
            activity.isDirty = true;
            activity.firstAmountEdit.setText(maskedInput);
            // setText would otherwise leave the cursor at the start, so it is moved to the end of
            // the new text.
            activity.firstAmountEdit.setSelection(activity.firstAmountEdit.getText().length());
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
