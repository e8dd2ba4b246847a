/*
 * On click, hides the soft keyboard using the clicked view and then asks the create-bank-account
 * activity to save; exceptions from saving are not caught here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateBankAccountSaveListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    CreateBankAccountSaveListener(final CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        CreateBankAccountActivity.hideKeyboard(Global.currentActivity, view);
        this.activity.saveAccount();
    }
}
