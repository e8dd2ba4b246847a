/*
 * Formats the debtor price field while it is edited and clears the creditor field, so only one of
 * the two holds an amount. It shares the static flag AddPersonActivity.isUpdating so that the
 * callbacks caused by its own setText calls return early.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PriceTextWatcher implements TextWatcher {
    final AddPersonActivity activity;
    PriceTextWatcher(AddPersonActivity addPersonActivity) {
        this.activity = addPersonActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // چک برای بررسی تغییرات
        try {
            // isUpdating marks a change made by setText in this watcher. The next callback is
            // skipped and the flag cleared, so setText does not re-enter formatting endlessly.
            if (AddPersonActivity.isUpdating) {
                AddPersonActivity.isUpdating = false;
                return;
            }
            if (!activity.creditorInput.getText().toString().equals("")) {
                AddPersonActivity.isUpdating = true;
                // The flag is raised before the creditor field is cleared, so a watcher that
                // reacts to this setText returns early.
                activity.creditorInput.setText("");
            }
            String Price = activity.debtorInput.getText().toString();
            if (Price.equals("") || Price == "")
                return;
            // Separators are removed first, so formatPrice regroups a plain digit string.
            Price = Price.replace(Global.appContext.getResources().getString(R.string.price_seperator), "");
            // Every dot becomes 000 when the text plus three characters stays within 13; otherwise
            // the dots are dropped. "12." (3 characters) becomes "12000", while a 12-character
            // text loses its dot.
            Price = Price.replace(".", ((Price.length() + 3) > 13) ? "" : "000");
            Price = Global.formatPrice(Price);
            AddPersonActivity.isUpdating = true;
            activity.debtorInput.setText(Price);
            // The cursor is moved to the end after the reformatted text replaces the old text.
            activity.debtorInput.setSelection(activity.debtorInput.getText().length());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
