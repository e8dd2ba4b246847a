/*
 * Starts a fresh entry in CounterPartyActivity. A new empty TransactionDetails replaces the
 * current operation, editing mode is switched off, and the custom keyboard panel closes. Take mode
 * and new-operation setup then run, and the system keyboard opens on the price field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyNewEntryClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyNewEntryClickListener(CounterPartyActivity counterPartyActivity) {
        this.activity = counterPartyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.operation = new TransactionDetails();
        this.activity.isEditing = false;
        // The custom keyboard panel is hidden only when it is actually
        // showing.
        if (!(this.activity.keyboardLayout == null || this.activity.keyboardLayout.getVisibility() != View.VISIBLE)) {
            this.activity.hideKeyboardPanel();
        }
        this.activity.showTakeMode();
        this.activity.initNewOperation();
        // Focus moves to priceEdit before showSoftInput, so the soft keyboard opens for that
        // field.
        this.activity.priceEdit.requestFocus();
        ((InputMethodManager) Global.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.priceEdit, 4);
    }
}
