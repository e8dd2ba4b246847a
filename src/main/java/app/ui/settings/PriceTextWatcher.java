/*
 * Formats the bank-expense price field as the user types and stores the entered amount as the
 * global default price for bank expenses. The static loaded flag tells the reentrant call caused
 * by its own setText to skip formatting.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.math.BigDecimal;

class PriceTextWatcher implements TextWatcher {
    final BankExpenseSettingFragment host;
    PriceTextWatcher(BankExpenseSettingFragment host){
        this.host = host;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        String priceText = host.priceEdit.getText().toString();
        // A typed dot becomes three zeros, so "5." turns into "5000", and this setText re-enters
        // the method with the new text.
        if (priceText.indexOf(".") != -1) {
            priceText = priceText.replace(".", "000");
            host.priceEdit.setText(priceText);
        }
        try {

            // skip the change caused by our own setText below
            if (BankExpenseSettingFragment.loaded) {
                // The call triggered by the formatting setText below lands here, clears the flag
                // and returns, which also skips the settings update at the end.
                BankExpenseSettingFragment.loaded = false;
                return;
            } else {

                String str = host.priceEdit.getText().toString();
                if (str.equals("") || str == "") return;
                str = str.replace(Global.context.getResources().getString(R.string.price_seperator), "");
                String newStr = "";
                String newS = str;
                // A dot expands to 000 only while the result stays within 13 characters. Ten
                // characters plus 3 is 13 and expands; eleven plus 3 is 14, and the dot is dropped
                // instead.
                if ((newS.length() + 3) <= 13) {
                    str = newS.replace(".", "000");
                } else {
                    str = newS.replace(".", "");
                }
                newStr = Global.formatPrice(str);
                BankExpenseSettingFragment.loaded = true;

                host.priceEdit.setText(newStr);
                host.priceEdit.setSelection(host.priceEdit.getText().length());
            }


        } catch (Exception ex) {
            ex.getMessage();
        }

        // Parses priceText as read at the start, after dot expansion, with separators removed.
        Global.systemSettings.DefaultPriceForBankExpense = new BigDecimal(priceText
                .replace(Global.context.getResources().getString(R.string.price_seperator), ""));
    }
};
