package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Puts the screen into new-entry mode and opens the keyboard on the amount field.
 */
class AccountNewListener
    implements android.view.View.OnClickListener
{

    final AccountActivity activity;

    @Override
    public void onClick(View view)
    {
        // A fresh transaction and edit mode off are set before prepareNewOperation, so the form resets as a
        // new entry.
        activity.transaction = new TransactionDetails();
        activity.isEditMode = false;
        activity.prepareNewOperation();
        // Focus is requested first, because showSoftInput acts on the view that holds input focus.
        activity.edtPrice.requestFocus();
        ((InputMethodManager)Global.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.edtPrice, 4);
    }

    AccountNewListener(AccountActivity accountactivity)
    {
        activity = accountactivity;
    }
}
