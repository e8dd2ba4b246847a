/*
 * Handles a tap in the wallet picker of the account screen. The chosen WalletInfo becomes
 * AccountActivity.selectedCashAccount, its Name fills edtAccountParty, and the matching cash or
 * bank ledger account is looked up into selectedDetailAccount. All of these are static fields of
 * AccountActivity, shared with the rest of that screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.database.AccountsDatabase;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountPartyCashAccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    AccountPartyCashAccountItemClickListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            // Cleared first so the wallet picked here is the only party.
            AccountActivity.selectedParty = null;
            AccountActivity.selectedCashAccount = (WalletInfo) AccountActivity.accountDetailList.get(position);
            activity.edtAccountParty.setText(AccountActivity.selectedCashAccount.Name);

            AccountsDatabase acctDb = new AccountsDatabase(Global.appContext);
            // Type 1 maps to the cash account code, and any other Type value maps to the bank
            // account code.
            if (AccountActivity.selectedCashAccount.Type == 1) {
                AccountActivity.selectedDetailAccount = acctDb.getAccountByCode(Global.getCashAccountCode());

            } else {
                AccountActivity.selectedDetailAccount = acctDb.getAccountByCode(Global.getBankAccountCode());
            }
            acctDb.close();


        } catch (Exception e) {
            e.getMessage();
        }

        // This sits outside the try, so the picker closes even when the cast or the database
        // lookup throws.
        dialog.dismiss();
    }
}
