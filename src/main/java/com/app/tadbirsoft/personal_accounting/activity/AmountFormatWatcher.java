/*
 * Reformats an amount field after each edit. It strips the separator, expands a "." shortcut and
 * writes the result back through Global.formatPrice. Writing back fires this watcher again, so the
 * static ManageBankSMSActivity.priceFromRecord flag is set just before setText, and the re-entrant
 * call clears it and returns. The activity passed to the constructor isn't kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AmountFormatWatcher implements TextWatcher {
    final EditText amountEdit;

    AmountFormatWatcher(ManageBankSMSActivity activity, EditText editText) {
        this.amountEdit = editText;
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
            // skip the change caused by our own setText below
            if (ManageBankSMSActivity.priceFromRecord) {
                ManageBankSMSActivity.priceFromRecord = false;
                return;
            }
            String str = this.amountEdit.getText().toString();
            // Empty text is left alone, so a cleared field stays empty.
            if (!str.equals("") && str != "") {
                String price = str.replace(Global.context.getResources().getString(R.string.price_seperator), "");
                // Text of at most 10 characters turns "." into "000", so "25." becomes "25000".
                // Longer text just drops the dot.
                if (price.length() + 3 <= 13) {
                    price = price.replace(".", "000");
                } else {
                    price = price.replace(".", "");
                }
                String price2 = Global.formatPrice(price);
                // The flag must be set before setText, because setText calls back into this method
                // synchronously.
                ManageBankSMSActivity.priceFromRecord = true;
                this.amountEdit.setText(price2);
                // Moves the cursor to the end, since the reformatted text can differ in length
                // from what was typed.
                this.amountEdit.setSelection(this.amountEdit.getText().length());
            }
        } catch (Exception x) {
            x.getMessage();
        }
    }
}
