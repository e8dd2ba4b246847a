/*
 * Hides the soft keyboard for whichever view was clicked on CreateBankAccountActivity; the
 * activity given to the constructor is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateBankAccountViewClickListener implements View.OnClickListener {
    CreateBankAccountViewClickListener(CreateBankAccountActivity createBankAccountActivity) {
    }

    @Override
    public void onClick(View view) {
        CreateBankAccountActivity.hideKeyboard(Global.currentActivity, view);
    }
}
