/*
 * Live search for the filter field: every text change toggles the clear button and refreshes the
 * list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FilterSearchTextWatcher implements TextWatcher {
    final FilterOperationsActivity activity;

    FilterSearchTextWatcher(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads filterEdit rather than s. Non-empty text shows clearLayout, and empty text hides
        // it with GONE so it takes up no space.
        if (activity.filterEdit.getText().toString().length() > 0) {
            activity.clearLayout.setVisibility(View.VISIBLE);
        } else {
            activity.clearLayout.setVisibility(View.GONE);
        }
        activity.refresh();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
