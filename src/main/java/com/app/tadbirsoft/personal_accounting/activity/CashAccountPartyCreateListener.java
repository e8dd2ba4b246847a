/*
 * Leaves the cash-account party screen for the editing screen of the current account. It hides the
 * keyboard, picks the wallet or bank-account screen from the static
 * CashAccountPartyActivity.cashAccount, and passes its Count as "DetailCode". It then finishes
 * this screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountPartyCreateListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyCreateListener(CashAccountPartyActivity accountPartyActivity) {
        this.activity = accountPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
            Intent intent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
            // Only a Type byte of 1 opens CreateWalletActivity; any other value keeps
            // CreateBankAccountActivity. If cashAccount or Type is null the exception is swallowed
            // and nothing starts.
            if (CashAccountPartyActivity.cashAccount.Type.byteValue() == 1)
                intent = new Intent(Global.currentActivity, CreateWalletActivity.class);
            intent.putExtra("DetailCode", CashAccountPartyActivity.cashAccount.Count);
            Global.currentActivity.startActivity(intent);
            // This screen is finished after the new one is started, so back navigation skips it.
            activity.finish();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
