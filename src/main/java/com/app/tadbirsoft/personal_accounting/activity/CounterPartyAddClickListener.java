/*
 * Resets CounterPartyActivity for a new operation. It makes a fresh TransactionDetails, turns
 * editing off, hides the custom keyboard panel if it is showing, sets up pay mode and the new
 * operation, then puts focus and the soft keyboard on priceEdit.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyAddClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyAddClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.operation = new TransactionDetails();
        this.activity.isEditing = false;
        // The panel is hidden only when it exists and is visible, so hideKeyboardPanel is never
        // called on a missing or hidden layout.
        if (this.activity.keyboardLayout != null && this.activity.keyboardLayout.getVisibility() == View.VISIBLE) {
            this.activity.hideKeyboardPanel();
        }
        this.activity.showPayMode();
        this.activity.initNewOperation();
        // Focus is set before showSoftInput so the soft keyboard attaches to priceEdit.
        this.activity.priceEdit.requestFocus();
        ((InputMethodManager) Global.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.priceEdit, 4);
    }
}
