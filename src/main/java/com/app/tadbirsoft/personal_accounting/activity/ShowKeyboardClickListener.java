/*
 * Click handler for CashAccountPartyActivity that begins an income entry and raises the soft
 * keyboard. It gets the InputMethodManager from the foreground activity held in Global.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ShowKeyboardClickListener implements View.OnClickListener {

    final CashAccountPartyActivity activity;

    ShowKeyboardClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        this.activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View v) {
        // Starts a fresh, non-editing income entry: new operation, cleared form, then focus on the
        // price field.
        this.activity.currentOperation = new TransactionDetails();
        this.activity.editing = false;
        this.activity.showIncomeMode();
        this.activity.resetForm();
        // Focus goes to edtPrice before showSoftInput on the next line, which acts on the focused
        // view; the input service comes from Global.currentActivity rather than this activity.
        this.activity.edtPrice.requestFocus();
        ((InputMethodManager) Global.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.edtPrice, 4);
    }
}
