/*
 * Reloads the operation list on every text change in the search box and shows the clear button
 * only while the box holds text.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchOperationsTextWatcher implements TextWatcher {
    final SearchOperationsActivity activity;

    SearchOperationsTextWatcher(SearchOperationsActivity searchOperationsActivity) {
        activity = searchOperationsActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            // For example, typing one character shows clearLayout and deleting back to empty hides
            // it. The list is reloaded in both cases, and any exception is caught without a
            // message.
            if (activity.searchEdit.getText().toString().length() > 0) {
                activity.clearLayout.setVisibility(View.VISIBLE);
            } else {
                activity.clearLayout.setVisibility(View.GONE);
            }
            activity.reloadOperations();
        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
        }
    }
}
